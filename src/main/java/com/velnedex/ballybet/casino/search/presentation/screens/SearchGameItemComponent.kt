/*
 * Draws one casino search result as a tappable rounded row: an optional cropped game image with
 * any jackpot text laid over its bottom edge, then the game name beside it. When the game carries
 * a jackpot, its id and the two jackpot callbacks are passed to a shared lobby effect before
 * anything is drawn. A tap reports the game id and then its name to separate callbacks. Image
 * width and row height come from the top-level dp values at the end of the file.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots.renderRegularJackpotText
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.LaunchSubscribeUnsubscribeEffectForRegularJackpot
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem

@Composable
fun SearchGameItem(
    game: CasinoGameItem.Game,
    clickListener: (String) -> Unit,
    subscribeToJackpot: (String, JackpotType) -> Unit,
    unsubscribeFromJackpot: (String, JackpotType) -> Unit,
    eventClickListener: (String) -> Unit
) {
    // The jackpot is read once here for the effect, but the overlay further down reads
    // game.jackpot again, so both react to the same field.
    val jackpot = game.jackpot
    jackpot?.let {
        LaunchSubscribeUnsubscribeEffectForRegularJackpot(jackpot.id, subscribeToJackpot, unsubscribeFromJackpot)
    }

    // Rounded clip applied to both the whole row and the game image
    val cornerClip = Modifier.clip(
        RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.margin_medium2),
            bottomStart = dimensionResource(id = R.dimen.margin_medium2),
            topEnd = dimensionResource(id = R.dimen.margin_medium2),
            bottomEnd = dimensionResource(id = R.dimen.margin_medium2)
        )
    )

    // The row's height is ItemHeight plus ItemSpacing, so 74 dp + 5.5 dp = 79.5 dp. That leaves a
    // little room beyond the 74 dp image, and the vertical padding is taken from this height.
    Row(
        modifier = Modifier
            .height(ItemHeight + ItemSpacing)
            .fillMaxWidth()
            .padding(horizontal = Paddings.SmallPadding, vertical = Paddings.MediumPadding)
            .clickable {
                // Both callbacks fire on every tap, and in this order: first the id, for
                // navigation, then the name, for the event.
                clickListener(game.id)
                eventClickListener(game.name)
            }
            .then(cornerClip)
    ) {
        // With no image URL the whole image box is skipped, so the name column starts at the row's
        // leading edge.
        game.imageUrl?.let { url ->
            Box(
                modifier = Modifier
                    .width(ImageSize)
                    .padding(all = Paddings.MediumPadding)
                    .clip(RoundedCornerShape(Paddings.SmallPadding)),
                contentAlignment = Alignment.BottomCenter
            ) {
                // A Box draws its children in order, so the image goes down first and any jackpot
                // text is drawn over it, anchored bottom-center by the Box alignment.
                renderImage(
                    imageURL = url,
                    modifier = Modifier.height(ItemHeight).width(ImageSize).then(cornerClip),
                    scaleType = ContentScale.Crop
                )
                game.jackpot?.let {
                    // A jackpot whose text is empty or only whitespace shows no overlay, though
                    // the subscription above still runs for it.
                    if (it.text.isNotBlank()) {
                        renderRegularJackpotText(it.text, null)
                    }
                }
            }
            Column(
                modifier = Modifier
                    .padding(start = Paddings.SmallPadding)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = game.name,
                    modifier = Modifier.padding(start = Paddings.SmallPadding, bottom = Paddings.SmallPadding),
                    textAlign = TextAlign.Start,
                    style = TextStyle(
                        color = colorResource(id = R.color.white),
                        fontSize = MaterialTheme.typography.subtitle2.fontSize,
                        fontWeight = FontWeight.Medium
                    )
                )
            }
        }
    }
}

/**
 * This is the width of the image box. The image inside it is given the same width, while the box's
 * own padding also takes space within it.
 */
val ImageSize = 108.dp

/**
 * This is the image's height. The row adds ItemSpacing on top of it.
 */
val ItemHeight = 74.dp

val ItemSpacing = 5.5.dp
