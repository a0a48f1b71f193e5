package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game

import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.lobby.bridge.GameInputs
import app.lobby.bridge.SlideInputs
import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import model.GameLayoutState
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.CarouselLayout

@Composable
fun SetCarouselCasinoGames(
    layout: GameLayoutState,
    games: List<CasinoGameItem>,
    inputs: SlideInputs,
    applyEffects: Boolean,
    initialIndex: Float = 0f,
    containerWidth: Float,
    gameBridge: GameInputs?,
) {
    // Only the carousel variant is accepted; any other layout fails this cast with
    // ClassCastException.
    val carouselLayoutState = (layout as GameLayoutState.LayoutConfigCarousel).config
    val gridSpacing =
        carouselLayoutState.rows?.let { it.spacing.itemHeight.dp }
    // Games per page is rows times columns, e.g. 2 rows of 3 gives 6. Without a row config each
    // page holds one game.
    val sliderItemCount = carouselLayoutState.rows?.let { rowConfig ->
        rowConfig.visibleRows * rowConfig.spacing.columns
    } ?: 1
    val visibleGames = games.filter { it.isVisible() }
    val visibleGameCount = visibleGames.size
    // Number of pages, counting a partly filled last page as a whole one
    val maxIndex =
        visibleGameCount / sliderItemCount + if (visibleGameCount.mod(sliderItemCount) != 0) 1 else 0

    val gridState = rememberLazyGridState()
    // initialIndex is taken off both edges: 360 wide with 16 leaves 328, so 3 columns give about
    // 109.3 each.
    val availableWidth =
        containerWidth - 2 * initialIndex
    val itemWidth = availableWidth / (carouselLayoutState.rows?.spacing?.columns ?: 1)

    // With no visible games nothing is drawn.
    if (maxIndex > 0) {
        // The grid is as high as a row's item height (100 without a row config), and each tile as
        // wide as itemWidth; it scrolls only when there is more than one page.
        CarouselLayout(
            gridState = gridState,
            height = gridSpacing ?: 100.dp,
            spacing = itemWidth.dp,
            items = visibleGames,
            userScrollEnabled = maxIndex > 1,
            rows = carouselLayoutState.rows?.visibleRows ?: 1
        ) { game, dp ->
            CasinoGame(
                game = game as CasinoGameItem,
                inputs = inputs,
                index = visibleGames.indexOf(game),
                gameBridge = gameBridge,
                applyDimensions = true,
                spacing = dp.value
            )
        }
    }
}
