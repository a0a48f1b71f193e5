/*
 * Holds every argument MenuItem needs and passes them through by name when invoked. The call is
 * the same one LobbyCategoriesLazyRow makes for each row item, so the two must stay in step if
 * MenuItem's parameters change.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.runtime.Composable
import categories.LobbyCategory
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import menustate.ButtonGroupLoggedInComponentKt

/**
 * Composes a single menu item for the given category.
 */
internal class MenuItemLambda(
    private val state: ButtonGroupLoggedInComponentKt.ButtonGroupState,
    private val viewModel: LobbyViewModel,
    private val enabled: Boolean,
    private val index: Int,
    private val category: LobbyCategory
) {

    @Composable
    operator fun invoke() {
        MenuItem(
            buttonState = state,
            viewModel = viewModel,
            enabled = enabled,
            index = index,
            category = category
        )
    }
}
