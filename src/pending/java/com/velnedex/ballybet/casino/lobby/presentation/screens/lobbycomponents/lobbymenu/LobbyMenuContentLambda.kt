/*
 * Captures the button-group state, view model, enabled flag, title and expanded flag, then replays
 * them as named arguments to LobbyMenuContent when invoked as composable content.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import menustate.ButtonGroupLoggedInComponentKt

internal class LobbyMenuContentLambda(
    private val state: ButtonGroupLoggedInComponentKt.ButtonGroupState,
    private val viewModel: LobbyViewModel,
    private val enabled: Boolean,
    private val title: String,
    private val expanded: Boolean
) {

    @Composable
    operator fun invoke() {
        LobbyMenuContent(
            state = state,
            viewModel = viewModel,
            enabled = enabled,
            title = title,
            expanded = expanded
        )
    }
}
