/*
 * Chooses between the logged-in and logged-out renderings of a dynamic DFG section. It also
 * defines the fallback slide layout and carousel config that both renderings use when the entity's
 * layout is not a DynamicDfgLayout.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg

import androidx.compose.runtime.Composable
import app.lobby.bridge.SlideInputs
import model.CarouselConfig
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoSectionModel
import model.GameLayoutState

@Composable
fun SetDfgSection(
    entity: CasinoSectionModel.SectionItemDynamicDfg,
    inputs: SlideInputs,
    isCompact: Boolean,
    weight: Float,
) {
    // Both flags must be true. A logged-in user whose section lacks a dynamic layout still gets
    // the logged-out rendering.
    if (entity.isLoggedIn && entity.hasDynamicLayout) {
        SetLoggedInDfgSection(entity = entity, inputs = inputs, isCompact = isCompact, weight = weight)
    } else {
        SetLoggedOutDfgSection(entity = entity, inputs = inputs, isCompact = isCompact, weight = weight)
    }
}

val defaultLayout = GameLayoutState.SlideBanner(
    height = 58,
    indicatorHeight = 56,
    visible = true
)

val defaultCarouselConfig = GameLayoutState.LayoutConfigCarousel(
    visible = true,
    isExpanded = false,
    config = CarouselConfig(),
    fixedRows = false
)
