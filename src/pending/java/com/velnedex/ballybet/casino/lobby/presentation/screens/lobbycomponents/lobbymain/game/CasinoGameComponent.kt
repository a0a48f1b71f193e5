package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import androidx.compose.runtime.Composable
import app.lobby.bridge.GameInputs
import app.lobby.bridge.SlideInputs
import model.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.BingoGame

@Composable
fun CasinoGame(
    game: CasinoGameItem,
    inputs: SlideInputs,
    spacing: Float,
    index: Int,
    gameBridge: GameInputs?,
    applyDimensions: Boolean = false
) {
    // Bingo games need a bridge; when it is null nothing is drawn for them. Every other item goes
    // to the regular renderer.
    if (game is CasinoGameItem.BingoGame) {
        gameBridge?.let { BingoGame(game, it, spacing, index) }
    } else {
        DfgAndRegularGame(
            casinoGameItem = game,
            bridge = inputs,
            spacing = spacing,
            index = index,
            applyDimensions = applyDimensions
        )
    }
}
