/*
 * Draws a jackpot section as a box: a full-width background image from the entity's URL, with a
 * row on top that splits its width 40/60 between a column of jackpots and a carousel of games. The
 * section's layout must be a Carousel. The cast on it throws otherwise, and the same layout also
 * sets the section's height cap. The size argument reaches both sides: each jackpot renderer gets
 * it unchanged, and the carousel gets half of it as its end value. The visible flag is passed on
 * as isComposeAttached, which decides whether the carousel may auto-play.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameLayoutEntity
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel.BlueprintSection
import com.velnedex.ballybet.casino.lobby.domain.model.BlueprintJackpot
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import jackpot.ui.jackpotTitle

@Composable
fun SetNewBlueprintSection(
    entity: BlueprintSection,
    inputs: LobbyViewModel,
    visible: Boolean,
    size: Float
) {
    val layoutConfig = entity.layout as CasinoGameLayoutEntity.Carousel
    // Maximum section height derived from the carousel item size
    val height = (layoutConfig.settings.grid?.item?.size ?: 180f) * 5 - 1050
    // The cap only applies when the derived height is positive. The default item size gives 180 *
    // 5 - 1050 = -150, so the section is unbounded. An item size of 250 gives 1250 - 1050 = 200dp
    // as the maximum.
    Box(
        modifier = Modifier.heightIn(max = if (height > 0f) height.dp else Dp.Unspecified)
    ) {
        renderImage(
            url = entity.imageUrl,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.a,
            crossfade = true
        )
        // The vertical padding keeps the jackpots and carousel from touching the top and bottom of
        // the background image.
        Row(
            modifier = Modifier
                .padding(
                    top = Paddings.MediumPadding,
                    bottom = Paddings.MediumPadding
                )
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ){
            // The 0.4 weight gives the jackpot list 40% of the row width. The carousel column
            // below takes the other 60%.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(0.4f),
                verticalArrangement = Arrangement.Center
            ) {
                Spacer(Modifier.height(Paddings.XLargePadding))
                // Each jackpot is paired with the jackpotValues entry at the same index, so
                // jackpotValues must have at least as many entries as jackpots. Every element must
                // also be a BlueprintJackpot, or the cast throws.
                entity.jackpots.forEachIndexed { i, j ->
                    val jackpot = j as BlueprintJackpot
                    val amount = jackpot.amount
                    NewBlueprintJackpotContent.renderJackpot(
                        inputs,
                        jackpotTitle(jackpot.name),
                        jackpot.name,
                        amount,
                        entity.jackpotValues[i],
                        size
                    )
                    Spacer(modifier = Modifier.height(Paddings.LargePadding))
                }
            }
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .weight(0.6f),
                verticalArrangement = Arrangement.Center
            ) {
                // The carousel computes its height as end - start * 4, which here is size / 2 - 4
                // * carouselPadding. For example, size 800 and padding 20 give 400 - 80 = 320dp.
                SetNewCarouselCasinoGames(
                    layout = layoutConfig,
                    games = entity.games,
                    inputs = inputs,
                    isComposeAttached = visible,
                    start = JackpotConstants.carouselPadding,
                    end = size / 2f,
                    changeGameViewColor = null
                )
            }
        }
    }
}
