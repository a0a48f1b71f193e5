/*
 * Binds a fixed list of casino games and two GameInputs handlers, so that Content can render any
 * item from that list as a carousel CasinoGame tile.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import app.lobby.bridge.GameInputs
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.CasinoGame
import models.CasinoGameItem

class NewCarouselGameContent(
    val gameActions: GameInputs,
    val games: java.util.ArrayList<CasinoGameItem>,
    val clickActions: GameInputs
) {

    @Composable
    fun Content(item: CasinoGameItem, size: Dp) {
        // indexOf matches by equals and returns the first match, or -1 when the item is not in
        // games.
        val idx = games.indexOf(item)
        CasinoGame(
            item = item,
            actions = gameActions,
            imageSize = size,
            index = idx,
            itemActions = clickActions,
            fromCarousel = true
        )
    }
}
