package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import games.CasinoGameItem
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import actions.InGameNavAction

private class GameItemClick(
    val viewModel: InGameNavViewModel,
    val game: CasinoGameItem.Game
) : (() -> Unit) {
    override fun invoke() {
        // Acts as a toggle: a game subscribed under its gameId unsubscribes, while any other game
        // subscribes using its gameId.
        if(viewModel.subscriptions.isSubscribed(game.gameId))
            viewModel.dispatch(InGameNavAction.Unsubscribe)
        else
            viewModel.dispatch(InGameNavAction.Subscribe(game.gameId))
    }
}
