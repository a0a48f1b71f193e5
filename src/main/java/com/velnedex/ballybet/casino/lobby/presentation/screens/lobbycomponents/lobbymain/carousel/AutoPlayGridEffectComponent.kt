/*
 * Advances a horizontal grid on a fixed delay for as long as the effect runs. Each tick scrolls to
 * the last visible item; once that is the final item, the grid holds for one tick and then returns
 * to item 0.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
fun AutoPlayGridEffectComponent(
    gridState: LazyGridState,
    delayMillis: Long
) {
    // Carried across ticks: true means the end has already been shown once.
    var isReachedEnd = false
    LaunchedEffect(gridState) {
        for (i in 1..Int.MAX_VALUE) {
            delay(delayMillis)
            var lastItemIndex = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val totalItemsCount = gridState.layoutInfo.totalItemsCount - 1
            when {
                lastItemIndex < totalItemsCount -> {
                    // With items 0 to 3 visible out of 10, this scrolls to item 3.
                    gridState.animateScrollToItem(lastItemIndex)
                }

                isReachedEnd -> {
                    gridState.animateScrollToItem(0)
                    isReachedEnd = false
                }

                else -> {
                    // Stay on the last item for one more tick before jumping back to the start
                    gridState.animateScrollToItem(lastItemIndex)
                    isReachedEnd = true
                }
            }

        }
    }
}
