/*
 * Shows a padded, full-size horizontal pager for a full game item, with one or two pages depending
 * on the count taken from its dfg details. Page 0 shows PickDetails and any later page shows
 * WinnerDetails. The auto-play effect uses the same threshold, so it runs only when a second page
 * exists.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg.details

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import app.lobby.bridge.SlideInputs
import app.winners.count
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.carousel.AutoPlayPagerEffectComponent
import com.velnedex.compose.theme.Paddings

@Composable
fun DfgDetails(dfgGameEntity: CasinoGameItem.GameItemFull, inputs: SlideInputs) {
    // Above 15 a second page is shown and the pager auto-plays every 5 seconds
    val totalPages = if (dfgGameEntity.dfgDetails?.count ?: 0 > 15) 2 else 1

    val pagerState = rememberPagerState(pageCount = { totalPages })

    // This must use the same test as totalPages. A count of 16 gives 2 pages plus auto-play, 15
    // gives 1 page and no effect, and null details count as 0.
    if (dfgGameEntity.dfgDetails?.count ?: 0 > 15) {
        AutoPlayPagerEffectComponent(pagerState, totalPages, 5000L)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                start = Paddings.XLargePadding,
                end = Paddings.XLargePadding,
                bottom = Paddings.SmallPadding
            )
    ) {
        HorizontalPager(
            state = pagerState,
        ) { page ->
            when (page) {
                // Page 1 exists only when totalPages is 2.
                0 -> PickDetails(dfgGameEntity, inputs)
                else -> WinnerDetails(dfgGameEntity)
            }
        }
    }
}
