/*
 * Shows a section's visible games in a paged lazy grid. It reads grid and auto-play settings from
 * a layout that must be a Carousel. The number of pages decides three things: whether the grid is
 * drawn at all, whether the user may scroll it, and whether the auto-play effect runs on the
 * shared grid state. The grid height is end - start * 4, in dp.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameLayoutEntity
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.AutoPlayGridEffectComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.CarouselLayout
import app.lobby.bridge.GameInputs

@Composable
fun SetNewCarouselCasinoGames(
    layout: CasinoGameLayoutEntity,
    games: List<CasinoGameItem>,
    inputs: GameInputs,
    isComposeAttached: Boolean,
    start: Float,
    end: Float,
    changeGameViewColor: GameInputs?
) {
    val carousel: CasinoGameLayoutEntity.Carousel = (layout as CasinoGameLayoutEntity.Carousel)
    val rowConfig = carousel.settings.grid
    val itemSpacing = rowConfig?.item?.size?.dp
    // Games per page is rows times columns, or 1 without a grid config. For example, 2 rows of 3
    // columns hold 6 games per page.
    val rowsPerPage = if (rowConfig != null) rowConfig.rows * rowConfig.item.columns else 1
    // Only games whose isVisible() is true count toward pages and are shown. With 6 per page, 13
    // visible games make 2 full pages plus 1 for the remainder, so 3 pages. Twelve games make
    // exactly 2 pages, and none make 0.
    val availableGames = games.filter { it.isVisible() }
    // Number of pages needed to show all visible games
    val rows = availableGames.size / rowsPerPage + (if (availableGames.size.mod(rowsPerPage) == 0) 0 else 1)
    // The same state goes to the auto-play effect and to the layout, so the effect drives the grid
    // the user sees.
    val gridState = rememberLazyGridState()
    val length = end - start * 4
    carousel.settings.autoPlay?.run {
        // Auto-play needs at least two pages and an attached view. A single page has nothing to
        // cycle to.
        if (enabled && rows > 1 && isComposeAttached) {
            AutoPlayGridEffectComponent(
                gridState,
                interval
            )
        }
    }
    // With no visible games the grid is not drawn at all.
    if (rows > 0) {
        CarouselLayout(
            gridState = gridState,
            height = length.dp,
            spacing = itemSpacing ?: 100.dp,
            items = availableGames,
            userScrollEnabled = rows > 1,
            rows = if (rowConfig != null) rowConfig.rows else 1,
            itemContent = inputs.carouselGameItems(
                availableGames,
                changeGameViewColor
            )
        )
    }
}
