/*
 * Fills a lazy row with one MenuItem per entry in the button-group state. Each item receives the
 * shared state, the view model, the enabled flag and its own position.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import androidx.compose.foundation.lazy.LazyListScope
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import menustate.ButtonGroupLoggedInComponentKt

internal class LobbyCategoriesLazyRow(
    private val state: ButtonGroupLoggedInComponentKt.ButtonGroupState,
    private val viewModel: LobbyViewModel,
    private val enabled: Boolean
): Function1<LazyListScope, Unit> {

    override fun invoke(scope: LazyListScope) {
        // Position in state.items becomes the item's index for click handling, so reordering items
        // changes which index each category reports; an empty list adds nothing.
        state.items.forEachIndexed { index, item ->
            scope.item {
                MenuItem(
                    buttonState = state,
                    viewModel = viewModel,
                    enabled = enabled,
                    index = index,
                    category = item
                )
            }
        }
    }
}
