package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.coroutines.delay

@Composable
fun AutoPlayPagerEffectComponent(
    pagerState: PagerState,
    page: Int,
    delayMillis: Long
) {
    LaunchedEffect(pagerState) {
        for (i in 1..Int.MAX_VALUE) {
            delay(delayMillis)
            // page is the page count: with 5 pages, page 4 wraps to 0. The loop keeps the first
            // page value it sees.
            if (pagerState.currentPage == page - 1) {
                pagerState.animateScrollToPage(0)
            } else {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}
