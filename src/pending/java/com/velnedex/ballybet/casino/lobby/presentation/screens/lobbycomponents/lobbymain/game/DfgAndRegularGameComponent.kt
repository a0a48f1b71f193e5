package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import android.graphics.drawable.ColorDrawable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.lobby.bridge.SlideInputs
import model.CasinoGameItem
import jackpot.FormattedAmount
import model.CasinoGameItem.GameItemFull
import com.velnedex.ballybet.casino.lobby.data.model.dfg.DfgIconType
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.components.renderImage
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.details.DfgDetails
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.renderRegularJackpotText
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeEffectRegularJackpot

/**
 * Draws one game tile. Only a GameItemFull with isDfg set counts as DFG; such a tile fills the
 * available size and adds DFG details and star icons. Any other tile takes the item's own height.
 */
@Composable
fun DfgAndRegularGameComponent(
    game: CasinoGameItem, 
    inputs: SlideInputs, 
    screenWidth: Dp, 
    index: Int,
    repeatSizeInFullLobby: Boolean
) {
    // A missing size gives a height of 0.dp, so the tile collapses rather than failing.
    val gameModifier =
        if ((game as? GameItemFull)?.isDfg == true)
            Modifier.fillMaxSize()
        else Modifier.height(game.size?.height ?: 0.dp)

    // Width is the item's scale fraction of screenWidth. For example, scale 0.5 on 360.dp gives
    // 180.dp. A missing scale gives zero width. With repeatSizeInFullLobby set, the whole
    // screenWidth is used instead.
    val resultedWidth = if (!repeatSizeInFullLobby) {
        (game.size?.scale ?: 0f) * screenWidth
    } else {
        screenWidth
    }

    // Live jackpot values are requested by jackpot id, using the subscribe and unsubscribe
    // callbacks from inputs. Tiles without a jackpot make no request.
    game.jackpot?.let { slideJackpot ->
        launchSubscribeEffectRegularJackpot(
            id = slideJackpot.id,
            subscribe = inputs::subscribeToJackpot,
            unsubscribe = inputs::unsubscribeFromJackpot
        )
    }

    Box(
        modifier = gameModifier
            .width(resultedWidth)
            .padding(PaddingValues(Paddings.MediumPadding))
            .clip(shape = RoundedCornerShape(Paddings.MediumPadding))
            .clickable {
                inputs.onGameClick(game, index)
            },
        contentAlignment = Alignment.Center
    ) {
        renderImage(
            url = game.imageUrl ?: "",
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(Paddings.MediumPadding)),
            contentScale = ContentScale.Crop,
            backgroundColor = game.backgroundColor?.let { ColorDrawable(it) },
            useCache = true
        )

        val jackpot = game.jackpot

        when (jackpot) {
            is FormattedAmount -> {
                // Jackpot text is drawn only when the value is not blank and the symbol is not
                // empty. Otherwise nothing is overlaid on the image.
                jackpot.value
                    .takeIf { it.isNotBlank() && jackpot.symbol.isNotEmpty() }
                    ?.let { value ->
                        renderRegularJackpotText(
                            jackpot = value,
                            bgColor = game.backgroundColor
                        )
                    }
            }

            else -> Unit
        }

        if (game is GameItemFull && game.isDfg) {
            DfgDetails(game, inputs)

            game.icons.forEach {
                val resId = when (it.type) {
                    DfgIconType.Blue -> R.drawable.star_3_orange
                    DfgIconType.White -> R.drawable.star_3_white
                    DfgIconType.Green -> R.drawable.star_3_yellow
                    DfgIconType.Red -> R.drawable.star_3_red
                }

                // Relative position 0..1 is mapped to an alignment bias of -1..1
                Image(
                    painter = painterResource(resId),
                    contentDescription = null,
                    modifier = Modifier.align(
                        BiasAlignment(
                            (it.y - 0.5f) * 2,
                            (it.x - 0.5f) * 2
                        )
                    ),
                    contentScale = ContentScale.Fit
                )
            }
        }
    }
}
