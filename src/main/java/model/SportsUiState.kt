package model

import navigation.NavigationConnector

/** The sports page's state: nothing shown until its start link is known, then the page. */
sealed class SportsUiState {
    data object Idle : SportsUiState()

    data class Main(
        val deepLink: DeepLink,
        val navigationConnector: NavigationConnector?,
        val isLoggedIn: Boolean,
        val flags: FeatureFlags?,
    ) : SportsUiState()
}
