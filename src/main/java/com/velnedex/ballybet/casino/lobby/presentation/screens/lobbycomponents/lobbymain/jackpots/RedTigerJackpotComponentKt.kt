/*
 * Shows one timed jackpot as a centred column: title, amount in a fixed accent colour, a localized
 * next-draw label and the countdown, all passed in as ready strings. Once an amount is present, it
 * also calls launchSubscribeUnsubscribeEffect for the jackpot name with the TIMED type.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeUnsubscribeEffect
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.compose.theme.Paddings
import constants.JackpotConstants

@Composable
fun RedTigerJackpot(
    inputs: LobbyViewModel,
    title: String,
    jackpotName: String,
    jackpotAmount: String,
    jackpotCountDownTimerValue: String
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .padding(bottom = Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = title,
            color = Color.White,
            fontSize = JackpotConstants.titleFontSize,
            fontWeight = FontWeight.Bold
        )
        // The hex string is parsed into an Android colour int on every recomposition, then wrapped
        // in a Compose Color.
        Text(
            text = jackpotAmount,
            color = Color(android.graphics.Color.parseColor("#FFD100")),
            fontSize = JackpotConstants.titleFontSize,
            fontWeight = FontWeight.Bold
        )
        Text(text = stringResource(id = R.string.lobby_jackpot_next_draw), color = Color.White)
        Text(text = jackpotCountDownTimerValue, color = Color.White)
    }
    // An empty amount skips the effect call, so nothing is launched for jackpotName until a
    // non-empty amount arrives. The column above is still drawn, with blank amount text.
    if (jackpotAmount.isNotEmpty()) {
        launchSubscribeUnsubscribeEffect(jackpotName, inputs, JackpotType.TIMED)
    }
}
