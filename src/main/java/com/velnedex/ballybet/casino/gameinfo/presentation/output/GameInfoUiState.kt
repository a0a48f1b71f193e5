package com.velnedex.ballybet.casino.gameinfo.presentation.output

import app.gameinfo.GameInfoEntity

/** The game information screen: loading, or the game with its more-info tabs and links. */
sealed class GameInfoUiState {
    object Loading : GameInfoUiState()

    data class Main(
        val gameInfo: GameInfoEntity,
        val moreInfoState: MoreInfoButtonState,
        val gameInfoUrls: GameInfoUrls
    ) : GameInfoUiState()
}

/** The more-info part: whether its button shows, the tab shown, whether slot limits still load and whether it is open. */
data class MoreInfoButtonState(
    val moreButtonVisible: Boolean,
    val activeTab: ActiveTab,
    val isSlotLimitLoading: Boolean,
    val showInfo: Boolean = false
)

data class GameInfoUrls(
    val gameInfoUrl: String,
    val rulesUrl: String,
    val helpUrl: String
)

enum class ActiveTab {
    INTRODUCTION,
    HOW_TO_PLAY
}
