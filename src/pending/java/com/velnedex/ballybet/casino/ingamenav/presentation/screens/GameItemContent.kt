/*
 * Bundles a game, its view model and two jackpot callbacks into a composable lambda object;
 * invoking it composes GameItem with exactly those four values.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import games.CasinoGameItem
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.casino.ingamenav.presentation.viewmodel.InGameNavViewModel
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

private class GameItemContent(
    val viewModel: InGameNavViewModel,
    val game: CasinoGameItem.Game,
    val onSubscribe: (gameId: String, jackpot: JackpotType) -> Unit,
    val onUnsubscribe: (gameId: String, jackpot: JackpotType) -> Unit
) : (@Composable () -> Unit) {
    @Composable
    override fun invoke() {
        // The callbacks are only forwarded; nothing in this class calls them itself.
        GameItem(viewModel, game, onSubscribe, onUnsubscribe)
    }
}
