/*
 * Renders the logged-out DFG section as a fixed stack with no status checks: an optional title, a
 * slide block when slides exist, then a carousel of the items accepted by isCarouselItem. It uses
 * the same fallback layouts and the same parameter mapping as the first branch of the logged-in
 * rendering.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.SetCarouselCasinoGames
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.slide.SetSlideSection
import constants.JackpotConstants
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.isCarouselItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import model.GameLayoutState
import com.velnedex.compose.theme.ballyTypography

@Composable
fun SetLoggedOutDfgSection(
    entity: CasinoSectionModel.SectionItemDynamicDfg,
    inputs: SlideInputs,
    isCompact: Boolean,
    weight: Float,
) {
    // A layout that is null or of any type other than DynamicDfgLayout falls back to defaultLayout
    // and defaultCarouselConfig, declared beside SetDfgSection.
    val itemLayout = entity.layout as? GameLayoutState.DynamicDfgLayout
    val layout = itemLayout?.gridLayout ?: defaultLayout
    val carouselConfig = itemLayout?.carouselConfig ?: defaultCarouselConfig

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        entity.title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = JackpotConstants.sectionTitleTopPadding.dp),
                style = ballyTypography().title
            )
        }

        // Null slides skip the slide block entirely, while an empty non-null list is still passed
        // on. isCompact becomes isAutoPlay and weight becomes spacing.
        entity.slides?.let { slides ->
            SetSlideSection(
                layout = layout,
                slides = slides,
                title = null,
                inputs = inputs,
                isAutoPlay = isCompact,
                spacing = weight
            )
        }

        // Every item type is checked by isCarouselItem, not only GameItemFull. Null items skip the
        // carousel, but a filtered empty list is still rendered.
        entity.items?.filter { it.isCarouselItem() }?.let { carouselItems ->
            SetCarouselCasinoGames(
                layout = carouselConfig,
                games = carouselItems,
                inputs = inputs,
                applyEffects = isCompact,
                gameBridge = null,
                containerWidth = weight,
            )
        }
    }
}
