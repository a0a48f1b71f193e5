/*
 * Animates listState to index; offset is negated, so offset 40 asks for the item to sit 40 pixels
 * past the start.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun scrollToItem(listState: LazyListState, index: Int, offset: Int) {
    val scrollOffset: Int = -offset
    listState.animateScrollToItem(index, scrollOffset)
}
