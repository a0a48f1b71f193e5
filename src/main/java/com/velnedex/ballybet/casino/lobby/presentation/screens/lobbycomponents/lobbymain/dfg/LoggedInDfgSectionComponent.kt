/*
 * Renders a logged-in DFG section: an optional title, then one of three content arrangements
 * chosen by how many GameItemFull items are new or featured. Slide and carousel settings come from
 * the entity's DynamicDfgLayout when present, otherwise from the shared defaults. isCompact drives
 * autoplay and effects, and weight drives spacing and container width.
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
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.CasinoGames
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.SetCarouselCasinoGames
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.slide.SetSlideSection
import constants.JackpotConstants
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.isFeatured
import com.velnedex.ballybet.casino.lobby.domain.entity.isNew
import com.velnedex.ballybet.casino.lobby.domain.entity.showInGrid
import com.velnedex.ballybet.casino.lobby.domain.entity.isCarouselItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import model.GameLayoutState
import com.velnedex.compose.theme.ballyTypography

@Composable
fun SetLoggedInDfgSection(
    entity: CasinoSectionModel.SectionItemDynamicDfg,
    inputs: SlideInputs,
    isCompact: Boolean,
    weight: Float,
) {
    // The as? cast yields null for any other layout type or a null layout, so both values below
    // fall back to defaultLayout and defaultCarouselConfig.
    val itemLayout = entity.layout as? GameLayoutState.DynamicDfgLayout
    val layout = itemLayout?.gridLayout ?: defaultLayout
    val carouselConfig = itemLayout?.carouselConfig ?: defaultCarouselConfig

    // Null items leave both status lists empty, so none of the three branches below matches and
    // only the title is shown.
    val items = entity.items

    // Only GameItemFull items are checked for their statuses
    val gameItems = items?.filterIsInstance<CasinoGameItem.GameItemFull>()

    // Item lists based on the statuses
    val featuredItems = gameItems?.filter { it.isFeatured } ?: emptyList()
    // An item that is both new and featured lands in both lists; the third branch merges them back
    // into one entry with distinct.
    val newItems = gameItems?.filter { it.isNew } ?: emptyList()

    // Combinations the branches do not cover show only the title. For example, 2 new and 0
    // featured, or 0 new and 0 featured, fall through all three conditions.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null title draws no text, and its top padding is skipped with it.
        entity.title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(top = JackpotConstants.sectionTitleTopPadding.dp),
                style = ballyTypography().title
            )
        }

        // Use cases based on the data provided
        if (newItems.isEmpty() && featuredItems.isNotEmpty()) {
            // First use case: A slide block followed by the carousel with items of any status without new items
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

            // Unlike the status lists, this filter runs over every item type, not only
            // GameItemFull, keeping whatever isCarouselItem accepts. An empty result is still
            // passed to the carousel.
            items?.filter { it.isCarouselItem() }?.let { carouselItems ->
                SetCarouselCasinoGames(
                    layout = carouselConfig,
                    games = carouselItems,
                    inputs = inputs,
                    applyEffects = isCompact,
                    gameBridge = null,
                    containerWidth = weight
                )
            }
        } else if (newItems.size == 1 && featuredItems.isEmpty()) {
            // Second use case: A grid of a single new game
            val gridItems = newItems.filter { it.showInGrid }

            // If the single new game fails showInGrid, gridItems is empty and CasinoGames receives
            // no games.
            CasinoGames(
                games = gridItems,
                inputs = inputs,
                gridSpacing = weight,
                initialIndex = 0
            )
        } else if (newItems.isNotEmpty() && featuredItems.isNotEmpty()) {
            // Third use case: A carousel with new and featured items
            val gridItems = (newItems + featuredItems).distinct().filter { it.showInGrid }

            // Example: new [A] and featured [A, B] concatenate to [A, A, B]. distinct, using
            // equals, leaves [A, B] in first-seen order before the showInGrid filter. No slide
            // block precedes this carousel.
            SetCarouselCasinoGames(
                layout = carouselConfig,
                games = gridItems,
                inputs = inputs,
                applyEffects = isCompact,
                gameBridge = null,
                containerWidth = weight
            )
        }
    }
}
