/*
 * Captures the button-group state, view model and the enabled and compact flags so the
 * LobbyCategories composable can be passed and invoked later as plain content.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import menustate.ButtonGroupLoggedInComponentKt

internal class LobbyCategoriesLambda(
    private val state: ButtonGroupLoggedInComponentKt.ButtonGroupState,
    private val viewModel: LobbyViewModel,
    private val enabled: Boolean,
    private val compact: Boolean
) {

    @Composable
    operator fun invoke() {
        LobbyCategories(state, viewModel, enabled, compact)
    }
}
