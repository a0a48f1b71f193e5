/*
 * Routes one lobby tile by type: a bingo game goes to the bingo component, any other game to the
 * shared component, with the Float spacing turned into dp.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import androidx.compose.runtime.Composable
import app.lobby.bridge.GameInputs
import app.lobby.bridge.SlideInputs
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.BingoGameComponent

@Composable
fun CasinoGame(
    game: CasinoGameItem,
    inputs: SlideInputs,
    spacing: Float,
    index: Int,
    gameBridge: GameInputs?,
    applyDimensions: Boolean = false
) {
    if (game is CasinoGameItem.BingoGame) {
        // With no gameBridge a bingo game draws nothing.
        gameBridge?.let { BingoGameComponent(game, it, spacing.dp, index) }
    } else {
        // applyDimensions defaults to false, so only callers that set it, such as the carousel,
        // ask for the repeated full-lobby size.
        DfgAndRegularGameComponent(
            game = game,
            inputs = inputs,
            screenWidth = spacing.dp,
            index = index,
            repeatSizeInFullLobby = applyDimensions
        )
    }
}
