/*
 * Builds a bingo game's details panel from one BingoInformation: a full-width column in the
 * caller's color stacks the countdown, a players-and-tickets row and a prize-and-winners block.
 * ShortBingoDetailsComponent is the entry point and calls the other two composables. Those two
 * only arrange other bingo composables and keep no state, so the panel recomposes from whatever
 * BingoInformation it is given.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.shortbingo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.PlayersComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.PrizeValueComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.TicketComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.TimerComponent
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo.WinnersDataComponent
import com.velnedex.compose.theme.Paddings
import bingo.BingoInformation

@Composable
fun ShortBingoDetailsComponent(bingoInformation: BingoInformation, color: Color) {
    // Background comes before padding in the modifier chain, so the color also fills the
    // MediumPadding margin rather than only the content area.
    Column(
        modifier = Modifier
            .background(color, RectangleShape)
            .fillMaxWidth(1f)
            .padding(Paddings.MediumPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Child order sets the vertical order: timer first, then players and tickets, then the
        // jackpot block.
        TimerComponent(bingoInformation)

        ShortPlayerAndTicketComponent(bingoInformation)

        ShortJackpotComponent(bingoInformation)
    }
}

@Composable
fun ShortJackpotComponent(bingoInformation: BingoInformation){
    Column(
        modifier = Modifier.fillMaxWidth(1f).padding(top = Paddings.SmallPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Only the prize value is passed here, while the other children receive the whole
        // BingoInformation.
        PrizeValueComponent(bingoInformation.prizeValue)

        // Gives a fixed SmallPadding gap between the prize value and the winners data.
        Spacer(modifier = Modifier.height(Paddings.SmallPadding).fillMaxWidth(1f))

        WinnersDataComponent(bingoInformation)
    }
}

@Composable
fun ShortPlayerAndTicketComponent(bingoInformation: BingoInformation) {
    Row(
        modifier = Modifier.fillMaxWidth(1f).padding(top = Paddings.SmallPadding),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The two boxes each take weight 0.5, so a 300dp row gives each box 150dp before its end
        // padding. Because both boxes carry end padding, the second also leaves a gap at the row's
        // right edge.
        Box(
            modifier = Modifier
                .weight(0.5f)
                .padding(end = Paddings.SmallPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            PlayersComponent(bingoInformation)
        }

        Box(
            modifier = Modifier
                .weight(0.5f)
                .padding(end = Paddings.SmallPadding),
            contentAlignment = Alignment.CenterStart
        ) {
            TicketComponent(bingoInformation)
        }
    }
}
