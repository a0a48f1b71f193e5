/*
 * Draws one slide as a clickable box with rounded corners, filled with the slide's image cropped
 * to fit. A tap is passed to SlideActions.SlideClickHandler with the inputs, the link, the index
 * and the section name.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.slide

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import app.lobby.bridge.SlideActions
import app.lobby.bridge.SlideInputs
import model.SlideItem
import com.velnedex.compose.components.renderImage
import com.velnedex.compose.theme.Paddings

/**
 * The width covers the whole box, padding included, while the height is the inner height only.
 */
@Composable
fun SlidesItemComponent(slideItem: SlideItem,
                        width: Dp,
                        height: Dp,
                        inputs: SlideInputs,
                        index: Int) {
    // Modifier order sets the size: the width is applied before the padding and the height after
    // it. So a height of 160.dp gives a box 160.dp plus twice SmallPadding tall. The clip and the
    // tap area sit inside the padding.
    Box(
        modifier = Modifier
            .width(width)
            .padding(
                PaddingValues(
                    Paddings.MediumPadding, Paddings.SmallPadding,
                    Paddings.MediumPadding, Paddings.SmallPadding
                )
            )
            .clip(RoundedCornerShape(Paddings.MediumPadding))
            .height(height)
            .clickable {
                // A null link is passed as an empty string. The index is whatever the caller
                // supplied.
                SlideActions.SlideClickHandler.handleClick(inputs, slideItem.url.orEmpty(), index, slideItem.sectionName)
            }
    ) {
        // A null imageUrl is passed as an empty string.
        renderImage(slideItem.imageUrl.orEmpty(),
            Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(Paddings.MediumPadding)),
            ContentScale.Crop,
        )
    }
}
