/*
 * Draws a Red Tiger jackpot section as a banner image above a row split into two equal columns.
 * The left column lists one jackpot entry per target, and the right column shows a carousel of the
 * section's casino games at half the given size. The view model goes to every jackpot entry and to
 * the carousel, while visible reaches only the carousel.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.velnedex.ballybet.casino.lobby.domain.model.RedTigerJackpot
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import jackpottheme.JackpotConstants
import jackpotui.jackpotTitle
import lobbymodel.CasinoSectionModel.RedTigerSection

@Composable
fun SetNewRedTigerSection(
    entity: RedTigerSection,
    inputs: LobbyViewModel,
    visible: Boolean,
    size: Float
) {
    // Paints a full-width white rectangle behind everything in the section.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = Color(JackpotConstants.WHITE),
                shape = RectangleShape
            )
    ) {
        // Only top padding is set here; the start and bottom gaps come from the Row's own padding.
        Column(
            modifier = Modifier.padding(top = Paddings.MediumPadding),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image takes 80% of the height the Column offers, with the bottom padding counted
            // inside it. For example, a 500dp limit gives the image 400dp.
            renderImage(
                url = entity.imageUrl,
                modifier = Modifier
                    .fillMaxHeight(0.8f)
                    .padding(bottom = Paddings.XLargePadding),
                crossfade = true
            )

            // The Row fills the height that remains below the image, and its two columns share the
            // Row's width.
            Row(
                modifier = Modifier
                    .padding(start = Paddings.LargePadding, bottom = Paddings.LargePadding)
                    .fillMaxHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both columns use weight(1f), so they split the width left after the start
                // padding evenly. For example, 340dp leaves 170dp for each column.
                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Draws one entry per target, in list order.
                    entity.targets.forEach {
                        // Every target must be a RedTigerJackpot; any other type makes this cast
                        // throw.
                        val jackpot = it as RedTigerJackpot
                        // The level is passed twice: once turned into a display title by
                        // jackpotTitle, and once unchanged.
                        NewRedTigerJackpot(inputs, jackpotTitle(jackpot.level), jackpot.level, jackpot.name, jackpot.content)
                        // A spacer follows every entry, including the last, so the list ends with
                        // a gap.
                        Spacer(modifier = Modifier.height(Paddings.LargePadding))
                    }
                }

                Column(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // gameSize is half the size argument, so 300f gives 150f. No dynamic image
                    // size is passed.
                    SetNewCarouselCasinoGames(
                        entity = entity.casinoGroup,
                        title = entity.title,
                        viewModel = inputs,
                        isVisible = visible,
                        itemPaddingHorizontal = JackpotConstants.GAP_6,
                        gameSize = size / 2,
                        imageDynamicSize = null
                    )
                }
            }
        }

    }
}
