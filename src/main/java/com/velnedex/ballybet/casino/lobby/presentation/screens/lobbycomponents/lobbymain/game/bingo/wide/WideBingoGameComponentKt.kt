/*
 * Renders a clickable wide bingo tile with the game image on top and the bingo details panel
 * beneath. The two parts are clipped separately, so only the tile's outer top and bottom corners
 * are rounded. A tap passes the game and its index to inputs.onGameClick.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.wide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings.MediumPadding
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import app.lobby.bridge.GameInputs

@Composable
fun WideBingoGameComponent(game: CasinoGameItem.BingoGame, modifier: Modifier, inputs: GameInputs, index: Int, backgroundColor: Color) {
    // This one value serves as both the outer padding and every corner radius.
    val mediumPadding = MediumPadding
    // Padding is applied before clickable, so the tap area and its ripple stay inside the padding.
    Column(
        modifier = modifier
            .padding(PaddingValues(mediumPadding))
            .clickable { inputs.onGameClick(game, index) }
    ) {
        // Only the top corners are rounded, so the image's square bottom edge meets the details
        // box flush.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .clip(
                    RoundedCornerShape(
                        topStart = mediumPadding,
                        topEnd = mediumPadding
                    )
                )
        ) {
            renderImage(
                game.imageUrl,
                Modifier.fillMaxSize(),
                ContentScale.FillBounds,
            )
        }

        // Only the bottom corners are rounded. The details panel paints backgroundColor itself, so
        // the colour fills this clipped shape.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .clip(
                    RoundedCornerShape(
                        bottomStart = mediumPadding,
                        bottomEnd = mediumPadding
                    )
                ),
            content = {
                WideBingoDetailsComponent(game.bingoInformation, backgroundColor)
            }
        )
    }
}
