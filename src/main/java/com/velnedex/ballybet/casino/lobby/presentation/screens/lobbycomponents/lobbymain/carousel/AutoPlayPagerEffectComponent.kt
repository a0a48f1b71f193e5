package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.delay

@Composable
fun AutoPlayPagerEffectComponent(
    pagerState: PagerState,
    page: Int,
    delayMillis: Long
) {
    val pageCount = rememberUpdatedState(page)
    LaunchedEffect(pagerState) {
        for (i in 1..Int.MAX_VALUE) {
            delay(delayMillis)
            // page is the page count: with 5 pages, page 4 wraps to 0. The loop reads the latest
            // page value on each step.
            if (pagerState.currentPage == pageCount.value - 1) {
                pagerState.animateScrollToPage(0)
            } else {
                pagerState.animateScrollToPage(pagerState.currentPage + 1)
            }
        }
    }
}
