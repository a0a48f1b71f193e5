/*
 * Shared rows for the bingo tiles, each drawing an icon beside text. The Players, Ticket, Timer
 * and Winners components map BingoInformation fields onto one of two row styles.
 * IconAndTextComponent puts the icon and padded text in a width-wrapping row, with a no-data
 * string when the text is empty. IconAndValueComponent draws a full-width pill split into a darker
 * left icon segment and a lighter right value segment.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.game.bingo

import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import bingo.BingoInformation
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

val IconSize = 20f.dp
/**
 * The icon box is as wide as the row is tall, so each icon sits in a square.
 */
val IconBoxSize = IconSize
val CornerRadius = 10f.dp
/**
 * parseColor gives an ARGB Int that is later wrapped in a Compose colour; alpha 0x99 makes this
 * black more opaque than the 0x59 text background.
 */
val ValueBackgroundColor = Color.parseColor("#99000000")
val TextBackgroundColor = Color.parseColor("#59000000")

@Composable
fun PlayersComponent(bingoInformation: BingoInformation) {
    IconAndValueComponent(R.drawable.bingo_players_icon, bingoInformation.players)
}

@Composable
fun TicketComponent(bingoInformation: BingoInformation) {
    // isBlank also catches whitespace-only tickets, which then show the "no ticket" string
    // instead.
    val ticketText =
        if (bingoInformation.ticket.isBlank()) stringResource(id = R.string.lobby_bingo_no_ticket) else bingoInformation.ticket
    IconAndValueComponent(R.drawable.bingo_ticket_icon, ticketText)
}

@Composable
fun TimerComponent(bingoInformation: BingoInformation) {
    IconAndTextComponent(R.drawable.bingo_timer_icon, bingoInformation.timer)
}

@Composable
fun WinnersDataComponent(bingoInformation: BingoInformation) {
    // First prize is checked first, so if both flags are set the first-prize icon wins; with
    // neither set, nothing is drawn.
    val icon = when {
        bingoInformation.firstPrizeWon -> R.drawable.bingo_first_prize_icon
        bingoInformation.consolationWon -> R.drawable.bingo_consolation_icon
        else -> null
    }
    if (icon != null) {
        IconAndTextComponent(icon, "${stringResource(id = R.string.lobby_bingo_winners_label)} ${bingoInformation.winners}")
    }
}

@Composable
fun IconAndTextComponent(iconId: Int, text: String) {
    Row(
        modifier = Modifier
            .wrapContentWidth()
            .height(IconSize),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = iconId),
            contentDescription = "",
            modifier = Modifier
                .width(IconBoxSize)
        )
        Text(
            text = text.ifEmpty { stringResource(id = R.string.no_data) },
            modifier = Modifier.padding(start = Paddings.SmallPadding),
            color = ballyColors.text.primary,
            style = MaterialTheme.typography.body1
        )
    }
}

@Composable
fun IconAndValueComponent(iconId: Int, value: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IconSize),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only the left corners are rounded, and the right segment rounds only its right corners,
        // so the two pieces read as one pill.
        Image(
            painter = painterResource(id = iconId),
            contentDescription = "",
            modifier = Modifier
                .background(
                    shape = RoundedCornerShape(CornerRadius, 0.dp, 0.dp, CornerRadius),
                    color = ComposeColor(ValueBackgroundColor)
                )
                .padding(horizontal = Paddings.SmallPadding)
                .fillMaxHeight()
        )
        // Coming after the image in the Row, fillMaxWidth takes the remaining width, and the value
        // is centred in it; an empty value leaves this segment blank.
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier
                .background(
                    shape = RoundedCornerShape(0.dp, CornerRadius, CornerRadius, 0.dp),
                    color = ComposeColor(TextBackgroundColor)
                )
                .fillMaxWidth()
                .fillMaxHeight()
        ) {
            Text(
                text = value,
                color = ballyColors.text.primary,
                style = MaterialTheme.typography.body1
            )
        }
    }
}
