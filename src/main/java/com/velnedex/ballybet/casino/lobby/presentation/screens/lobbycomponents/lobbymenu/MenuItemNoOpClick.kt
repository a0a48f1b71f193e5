/*
 * Click handler that deliberately does nothing, for menu items that need a callback but no action.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymenu

internal object MenuItemNoOpClick: Function0<Unit> {

    override fun invoke() {
        // NO OP CLICK
    }
}
