/*
 * A no-argument callback that launches a coroutine in scope to animate listState to index with
 * offset; invoke returns before the scroll finishes.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class TitleTabStripScrollAction(
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val index: Int,
    private val offset: Int
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            scrollToItem(listState, index, offset)
        }
    }
}
