package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyHorizontalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * A horizontal grid that adds the list items to the grid.
 *
 * Each item is created by the supplied lambda, which also receives the spacing.
 */
@Composable
fun CarouselLayout(
    gridState: LazyGridState,
    height: Dp,
    spacing: Dp,
    items: List<Any>,
    userScrollEnabled: Boolean = true,
    rows: Int = 1,
    itemContent: @Composable (Any, Dp) -> Unit,
) {
    // The grid does not space its items; spacing only reaches itemContent.
    LazyHorizontalGrid(
        rows = GridCells.Fixed(rows),
        modifier = Modifier.height(height),
        state = gridState,
        userScrollEnabled = userScrollEnabled,
    ) {
        // With several rows, items fill each column top to bottom before the next column.
        items(items) { item ->
            itemContent(item, spacing)
        }
    }
}
