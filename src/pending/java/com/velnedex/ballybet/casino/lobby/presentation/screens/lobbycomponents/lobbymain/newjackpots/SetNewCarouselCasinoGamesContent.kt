/*
 * Holds every argument for SetNewCarouselCasinoGames, and Content forwards them unchanged, by
 * position.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.runtime.Composable
import app.lobby.bridge.GameInputs
import models.CasinoGameItem
import models.GameLayoutState

class SetNewCarouselCasinoGamesContent(
    val carousel: GameLayoutState,
    val games: List<CasinoGameItem>,
    val gameActions: GameInputs,
    val expanded: Boolean,
    val startPadding: Float,
    val endPadding: Float,
    val itemActions: GameInputs
) {

    @Composable
    fun Content(){
        // Arguments are positional: gameActions and itemActions share the GameInputs type and both
        // paddings are Float, so a swapped order here would still compile.
        SetNewCarouselCasinoGames(carousel, games, gameActions, expanded, startPadding, endPadding, itemActions)
    }
}
