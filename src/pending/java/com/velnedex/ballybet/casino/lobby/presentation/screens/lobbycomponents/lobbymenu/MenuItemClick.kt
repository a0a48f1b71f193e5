/*
 * Reports a menu-item tap to the view model with the item's position and its category.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

import categories.LobbyCategory
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel

internal class MenuItemClick(
    private val viewModel: LobbyViewModel,
    private val index: Int,
    private val category: LobbyCategory
): Function0<Unit> {
    override fun invoke() {
        // Only the category's key is passed on, not the whole LobbyCategory object.
        viewModel.onMenuItemClick(mCategoryIndex = index, category = category.key)
    }
}
