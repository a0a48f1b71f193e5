/*
 * Lays out game items in a horizontal grid with a fixed row count that cannot be scrolled by
 * touch, and the caller's content lambda draws each cell. Position changes only through the
 * supplied LazyGridState. Every cell receives the same spacing value, which is cut to 95% when
 * enabled is true.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import model.CasinoGameItem

@Composable
fun CarouselLayout(gridState: LazyGridState,
                   horizontalSpacing: Float,
                   verticalSpacing: Float,
                   visibleItems: List<CasinoGameItem>,
                   enabled: Boolean,
                   rows: Int = 1,
                   content: @Composable LazyGridItemScope.(item: CasinoGameItem, spacing: Float) -> Unit
) {
    // When enabled, only 95% of the horizontal spacing is used
    val spacing = if(enabled) (horizontalSpacing*.95).toFloat() else horizontalSpacing

    // The grid height is verticalSpacing in dp, and with rows set to 2 the two rows share that
    // height equally. Example: horizontalSpacing 200 with enabled true passes 190 to every cell.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(rows),

        modifier = Modifier
            .height(verticalSpacing.dp)
            .fillMaxWidth(),
        state = gridState,
        reverseLayout = false,
        userScrollEnabled = false,
        content = {
            items(visibleItems) { item ->
                content(item, spacing)
            }
        },
    )
}
