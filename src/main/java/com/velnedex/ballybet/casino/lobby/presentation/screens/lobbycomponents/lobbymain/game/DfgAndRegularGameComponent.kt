package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.gameSize
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.components.renderImage
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.renderRegularJackpotText
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.LaunchSubscribeUnsubscribeEffectForRegularJackpot
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.details.DfgDetails

/**
 * Draws one game tile, with the item's own height; a daily free game's tile adds its picks and
 * winners (its star icons wait in src/pending), a game with a jackpot its amount.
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
    val gameModifier = Modifier.height((game.gameSize()?.height ?: 0f).dp)

    // Width is the columns the item spans of screenWidth (a grid cell's width). For example, 2
    // columns of 120.dp give 240.dp. With repeatSizeInFullLobby set, the whole screenWidth is used
    // instead.
    val resultedWidth = if (!repeatSizeInFullLobby) {
        (game.gameSize()?.columns ?: 1) * screenWidth
    } else {
        screenWidth
    }

    // Live jackpot values are requested by jackpot id, using the subscribe and unsubscribe
    // callbacks from inputs. Tiles without a jackpot make no request.
    (game as? CasinoGameItem.Game)?.jackpot?.let { slideJackpot ->
        LaunchSubscribeUnsubscribeEffectForRegularJackpot(slideJackpot.id, inputs::subscribeToJackpot, inputs::unsubscribeFromJackpot)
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
        val imageUrl = when (game) {
            is CasinoGameItem.Game -> game.imageUrl
            is CasinoGameItem.GameItemFull -> game.imageUrl
            is CasinoGameItem.BingoGame -> game.imageUrl
            is CasinoGameItem.Placeholder -> ""
        }
        renderImage(
            imageURL = imageUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape = RoundedCornerShape(Paddings.MediumPadding)),
            scaleType = ContentScale.Crop,
        )

        // Jackpot text is drawn only when the value is not blank. Otherwise nothing is overlaid on
        // the image.
        (game as? CasinoGameItem.Game)?.jackpot?.text?.takeIf { it.isNotBlank() }?.let { value ->
            renderRegularJackpotText(value, null)
        }

        if (game is CasinoGameItem.GameItemFull && game.isDfg) {
            DfgDetails(game, inputs)
        }
    }
}
