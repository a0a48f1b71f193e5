/*
 * Deferred composable call to LobbyMenu, taking the whole menu object instead of a
 * ButtonGroupState, along with the view model, enabled flag, title and expanded flag.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import menustate.ButtonGroupLoggedInComponentKt

internal class LobbyMenuLambda (
    private val menu: ButtonGroupLoggedInComponentKt,
    private val viewModel: LobbyViewModel,
    private val enabled: Boolean,
    private val title: String,
    private val expanded: Boolean
) {

    @Composable
    operator fun invoke() {
        LobbyMenu(menu, viewModel, enabled, title, expanded)
    }
}
