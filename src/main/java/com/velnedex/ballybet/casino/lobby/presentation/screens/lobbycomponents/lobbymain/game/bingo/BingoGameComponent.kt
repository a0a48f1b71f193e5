/*
 * Renders one bingo game tile in the lobby. It parses the game's "rgb(r, g, b)" colour string into
 * a Compose colour and sizes the tile from its column span and the given ratio. While the tile is
 * composed, it keeps a subscription to the game's bingo stream open. It then hands the colour and
 * width to the wide or short layout, chosen by column count.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo

import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.shortbingo.ShortBingoGameComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.wide.WideBingoGameComponent
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import app.lobby.bridge.GameInputs

@Composable
fun BingoGameComponent(
    game: CasinoGameItem.BingoGame,
    inputs: GameInputs,
    ratio: Dp,
    index: Int,
) {
    // Strips the wrapper and spaces, then splits on commas, so "rgb(12, 34, 56)" becomes ["12",
    // "34", "56"].
    val numbers = game.bingoInformation.rgbColor
        .removePrefix("rgb(")
        .removeSuffix(")")
        .replace(" ", "")
        .split(",")

    // A non-numeric part makes toInt throw NumberFormatException, a subclass of
    // IllegalArgumentException, so the tile falls back to black.
    val color: Color = try {
        Color(numbers[0].toInt(), numbers[1].toInt(), numbers[2].toInt())
    } catch (iae: IllegalArgumentException) {
        Color(0, 0, 0)
    }

    // A span of exactly 2 uses the full column width, other spans subtract the padding per column
    val span = game.size.columns
    // With ratio 100dp, span 2 gives 200dp, while span 3 gives 3 × (100dp − SmallPadding).
    val modifier = Modifier.width(
        if (span == 2) span * ratio else span * (ratio - Paddings.SmallPadding)
    )
    // Spans of 2 or more use the wide layout; 1 or fewer use the short one.
    val isWide = game.size.columns >= 2

    // Runs before the layout branch, so the stream subscription is the same whichever layout is
    // shown.
    BingoSubscribeUnsubscribeEffect(inputs = inputs, bingoStreamId = game.bingoInformation.streamId)
    if (isWide) {
        WideBingoGameComponent(
            game = game,
            modifier = modifier,
            inputs = inputs,
            index = index,
            backgroundColor = color
        )
    } else {
        ShortBingoGameComponent(
            game = game,
            modifier = modifier,
            inputs = inputs,
            index = index,
            color = color
        )
    }
}

@Composable
fun BingoSubscribeUnsubscribeEffect(
    inputs: GameInputs,
    bingoStreamId: String
) {
    // Keyed on the stream id, so this subscribes on entering composition or when the id changes,
    // and unsubscribes the previous id on change or on leaving.
    DisposableEffect(bingoStreamId) {
        inputs.subscribeBingo(bingoStreamId)

        onDispose { inputs.unsubscribeBingo(bingoStreamId) }
    }
}
