/*
 * Renders one bingo game tile: a cover image with the details panel pulled up over its lower part.
 * A tap anywhere on the tile reports the game and its index through inputs.onGameClick. The image
 * height comes from game.size.height in dp, and the same value drives the overlap.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.shortbingo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import app.lobby.bridge.GameInputs

@Composable
fun ShortBingoGameComponent(game: CasinoGameItem.BingoGame, modifier: Modifier, inputs: GameInputs, index:Int, color: Color) {
    // Padding is applied before clickable, so the outer MediumPadding margin is not part of the
    // tap area.
    Column(
        modifier = modifier
            .padding(PaddingValues(all = Paddings.MediumPadding))
            .clickable(
                onClick = {
                    inputs.onGameClick(game, index)
                }
            ),
        // Negative spacing lets the details panel overlap the bottom of the image
        verticalArrangement = Arrangement.spacedBy((game.size.height * -0.4).dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Image height equals game.size.height. For a height of 200, the -0.4 spacing is -80dp, so
        // the panel starts 120dp below the image top. Only the top corners are rounded here; the
        // panel rounds the bottom corners.
        Box(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .height(game.size.height.dp)
                    .clip(RoundedCornerShape(topStart = Paddings.MediumPadding, topEnd = Paddings.MediumPadding)),
            contentAlignment = Alignment.TopStart
        ) {
            // fillMaxSize makes the image take the whole fixed-height, clipped box.
            renderImage(
                imageURL = game.imageUrl,
                modifier = Modifier.fillMaxSize(1f),
                scaleType = ContentScale.Crop,
            )
        }

        // Placed after the image, so where the two overlap this panel is drawn on top. Its height
        // wraps the details content.
        Box(
            modifier = Modifier
                .fillMaxWidth(1f)
                .wrapContentHeight()
                .clip(RoundedCornerShape(bottomEnd = Paddings.MediumPadding, bottomStart = Paddings.MediumPadding)),
            contentAlignment = Alignment.TopStart
        ) {
            // The tile's color is passed on as the panel background.
            ShortBingoDetailsComponent(game.bingoInformation, color)
        }
    }

}
