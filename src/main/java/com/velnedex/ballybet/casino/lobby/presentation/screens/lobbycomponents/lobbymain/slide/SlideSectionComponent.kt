/*
 * Shows a slide banner section when the layout state is a SlideBanner: an optional title above a
 * horizontal carousel of slides. CarouselLayout takes the slide list and the remembered grid
 * state, then calls back with each item and its width. Each callback builds a SlidesItemComponent
 * of the layout's height. The slide's position in the list is passed along for click handling.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.slide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.lobby.bridge.SlideInputs
import com.velnedex.compose.theme.Paddings
import androidx.compose.ui.unit.dp
import model.GameLayoutState
import model.SlideItem
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.CarouselLayout

@Composable
fun SetSlideSection(layout: GameLayoutState,
                    slides: List<SlideItem>,
                    title: String?,
                    inputs: SlideInputs,
                    isAutoPlay: Boolean,
                    spacing: Float
) {

    // Layouts other than SlideBanner render nothing, not even the title.
    if (layout is GameLayoutState.SlideBanner) {
        // The layout's height is read as dp, so 180 becomes 180.dp. This is the inner height given
        // to every slide.
        val rowHeight  = layout.height.dp
        val slideCount = slides.size
        // The carousel's scroll position.
        val gridState = rememberLazyGridState()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title is shown only when it holds a non-whitespace character, so a title of "  "
            // is hidden. The check also makes the text non-null for Text.
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    style = MaterialTheme.typography.h5
                )
            }

            // The lobby's slide banner layout carries no autoplay settings, so the slides move
            // only by touch.

            if (slideCount > 0) {
                // With exactly one slide, this is false and scrolling is turned off, because it is
                // passed as userScrollEnabled. Each slide's index comes from indexOf, so equal
                // items in the list all report the position of the first one.
                val shouldSnapToEdges = slideCount > 1

                // Each slide takes the given width; the row is a slide's height plus its padding.
                CarouselLayout(
                    gridState = gridState,
                    height = rowHeight + Paddings.MediumPadding,
                    spacing = spacing.dp,
                    items = slides,
                    userScrollEnabled = shouldSnapToEdges
                ) { slideItem, itemWidth ->
                    SlidesItemComponent(
                        slideItem = slideItem as SlideItem,
                        width = itemWidth,
                        height = rowHeight,
                        inputs = inputs,
                        index = (slides.indexOf(slideItem))
                    )
                }
            }
        }
    }
}
