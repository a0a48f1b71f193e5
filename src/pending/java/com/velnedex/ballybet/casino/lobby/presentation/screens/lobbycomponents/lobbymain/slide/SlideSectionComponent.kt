package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.slide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material.LocalTypography
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.lobby.bridge.SlideInputs
import lobbymodel.GameLayoutState
import lobbymodel.SlideItem
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.AutoPlayGridEffectComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.CarouselLayout

@Composable
fun SetSlideSection(layout: GameLayoutState,
                    slides: List<SlideItem>,
                    title: String?,
                    inputs: SlideInputs,
                    isAutoPlay: Boolean,
                    spacing: Float
) {

    // Layouts other than GridLayout render nothing, not even the title.
    if (layout is GameLayoutState.GridLayout) {
        val rowHeight  = layout.height
        val slideCount = slides.size
        // The autoplay effect and the carousel share this one state, so autoplay scrolls the
        // visible carousel.
        val gridState = rememberLazyGridState()

        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (!title.isNullOrBlank()) {
                Text(
                    text = title,
                    style = LocalTypography.current.h5
                )
            }

            val gridSettings = layout.settings

            // Autoplay needs the layout setting, the caller's flag and at least two slides.
            if (gridSettings.autoPlay && slideCount > 1 && isAutoPlay) {
                AutoPlayGridEffectComponent(
                    gridState = gridState,
                    autoPlayDelay = gridSettings.autoPlayDelay
                )
            }

            // With an empty list only the title is shown.
            if (slideCount > 0) {
                val shouldSnapToEdges = slideCount > 1

                CarouselLayout(
                    listState = gridState,
                    itemSpacing = spacing,
                    itemHeight = rowHeight,
                    items = slides,
                    shouldSnap = shouldSnapToEdges
                ) { slideItem, itemWidth ->
                    SlidesItemComponent(
                        slideItem = slideItem,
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
