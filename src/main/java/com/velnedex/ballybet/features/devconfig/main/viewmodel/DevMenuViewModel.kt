package com.velnedex.ballybet.features.devconfig.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import login.ObserveLoggedInStatusUseCase
import logout.LogoutUseCase

/** One row of the dev menu: its label and the route DevConfigFragment opens for it. */
data class DevMenuItem(val label: String, val route: String?)

/**
 * The dev config menu: the debug pages in the graph (res/xml/nav_dev_config.xml), the screens
 * DevConfigFragment opens through the feature navigator (login, onboarding, the state selector and
 * casino), and logout while a member is logged in.
 */
class DevMenuViewModel(
    observeLoggedInStatusUseCase: ObserveLoggedInStatusUseCase,
    private val logoutUseCase: LogoutUseCase,
) : ViewModel() {

    val menuItems: StateFlow<List<DevMenuItem>> = observeLoggedInStatusUseCase.value
        .map(::items)
        .stateIn(viewModelScope, SharingStarted.Eagerly, items(observeLoggedInStatusUseCase.value.value))

    fun logout() {
        viewModelScope.launch { logoutUseCase() }
    }

    private fun items(loggedIn: Boolean) = listOfNotNull(
        DevMenuItem("Environment", "environment_debug_screen"),
        DevMenuItem("Web socket", "web_socket_debug_screen"),
        DevMenuItem("Features", "_features_screen"),
        DevMenuItem("XMPP", "xmpp_debug_screen"),
        DevMenuItem("Debug", "_debug_screen"),
        DevMenuItem("Micro apps", "micro_app_debug_screen"),
        DevMenuItem("Login", "login"),
        DevMenuItem("Onboarding", "_onboarding_screen"),
        DevMenuItem("State selection", "_state_selection_screen"),
        DevMenuItem("Casino", "_casino_screen"),
        DevMenuItem("Logout", "logout/true").takeIf { loggedIn },
    )
}
