package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import colors.ColorTokens

/**
 * Renders the banner section of the casino lobby screen
 */

@Composable
fun SetBannerSection(
    entity: CasinoSectionModel.SectionItemGameLink,
    inputs: SlideInputs,
    padding: Dp = Paddings.NoPadding,
) {

    // Full-width banner: an image inside a clickable surface, laid out in a row.
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // Padding comes before fillMaxWidth, so the banner fills the width left after the start
        // and end insets. By default there is no side inset.
        Surface(
            modifier = Modifier
                .padding(
                    start = padding,
                    top = Paddings.SmallPadding,
                    end = padding,
                    bottom = Paddings.LargePadding,
                )
                .fillMaxWidth()
                .clickable {

                    // A game link has no url of its own: the banner opens its game.
                    inputs.handleClick(
                        "",
                        gameId = entity.gameTitle,
                    )

                }
                .then(Modifier.wrapContentHeight()),
            color = ColorTokens.BannerBackground,
        ) {

            // The image fills the surface width and keeps its aspect ratio, so its scaled height
            // sets the banner height.
            renderImage(
                imageURL = entity.imageUrl,
                modifier = Modifier.fillMaxSize(1f),
                scaleType = ContentScale.FillWidth,
            )
        }
    }
}
