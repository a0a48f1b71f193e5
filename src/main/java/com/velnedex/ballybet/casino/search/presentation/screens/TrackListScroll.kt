/*
 * Sends a search-results scroll analytics event once the list's first visible item has settled
 * past the top for one second. snapshotFlow turns the LazyListState index into a flow, and
 * collectLatest restarts the wait on each new index. The call suspends until the coroutine running
 * it is cancelled.
 */
package com.velnedex.ballybet.casino.search.presentation.screens

import casinoevent.CasinoEventProperties
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import com.velnedex.ballybet.casino.contracts.model.CasinoFireBaseEventProperty
import com.velnedex.ballybet.casino.search.presentation.viewmodels.SearchViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal suspend fun trackListScroll(
    listState: LazyListState,
    viewModel: SearchViewModel
) {
    // snapshotFlow emits only when the index actually changes, so scrolling inside the same first
    // item does not restart the timer.
    snapshotFlow { listState.firstVisibleItemIndex }
        .collectLatest { index ->
            // A newer value cancels this wait, so only a settled position is reported
            delay(1000L)
            // Index 0 means the list is at its top. For example, scrolling to 5 and settling back
            // at 0 sends no event.
            if (index > 0) {
                viewModel.casinoTrackerHandlerProvider.trackEvent(
                    CasinoFireBaseEventProperty.EventName.SCROLL_SEARCH_RESULTS,
                    CasinoEventProperties(
                        category = CasinoFireBaseEventProperty.Category.APP_SEARCH,
                        action = CasinoFireBaseEventProperty.Action.SCROLL,
                        label = CasinoFireBaseEventProperty.Label.SEARCH_RESULTS,
                        name = null
                    ),
                )
            }
        }
}
