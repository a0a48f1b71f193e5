/*
 * Builds the details panel under a wide bingo game tile. It is a full-width column in the caller's
 * background colour holding two rows: players, timer and tickets on top, then prize value and
 * winners below. Each row divides its width with Row weights, and every child gets the same
 * BingoInformation unchanged. Vertical spacing comes from the rows' own padding, while the column
 * adds only horizontal padding.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.wide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import bingo.BingoInformation
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.PlayersComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.PrizeValueComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.TicketComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.TimerComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.WinnersDataComponent
import com.velnedex.compose.theme.Paddings.MediumPadding

/**
 * The background modifier comes before padding, so the padded edges are also painted in
 * backgroundColor. The player row is placed first so it sits above the jackpot row.
 */
@Composable
fun WideBingoDetailsComponent(bingoInformation: BingoInformation, backgroundColor: Color) {
    Column(
        modifier = Modifier
            .background(backgroundColor)
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(horizontal = MediumPadding),
        content = {
            WidePlayerAndTicketComponent(bingoInformation)
            WideJackpotComponent(bingoInformation)
        }
    )
}

/**
 * Both Boxes have weight 0.25 and there are no unweighted children, so Compose splits the width in
 * proportion 0.25 : 0.25. Each half therefore gets 50% of the row, and both start-align their
 * content.
 */
@Composable
fun WideJackpotComponent(bingoInformation: BingoInformation) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = MediumPadding),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Box(modifier = Modifier.weight(0.25f), contentAlignment = Alignment.CenterStart, content = {
                PrizeValueComponent(bingoInformation.prizeValue)
            })
            Box(modifier = Modifier.weight(0.25f), contentAlignment = Alignment.CenterStart) {
                WinnersDataComponent(bingoInformation)
            }
        })
}

/**
 * The weights 0.25, 0.5 and 0.25 give players a quarter, the timer half and tickets a quarter of
 * the width. Alignment is start, centre and end, so the three items spread across the row. Only
 * top padding is set here, because the jackpot row below adds the vertical gap.
 */
@Composable
fun WidePlayerAndTicketComponent(bingoInformation: BingoInformation) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = MediumPadding),
        verticalAlignment = Alignment.CenterVertically,
        content = {
            Box(modifier = Modifier.weight(0.25f), contentAlignment = Alignment.CenterStart, content = {
                PlayersComponent(bingoInformation)
            })
            Box(
                modifier = Modifier.weight(0.5f),
                contentAlignment = Alignment.Center,
                content = {
                    TimerComponent(bingoInformation)
                })
            Box(modifier = Modifier.weight(0.25f), contentAlignment = Alignment.CenterEnd) {
                TicketComponent(bingoInformation)
            }
        })
}
