/*
 * Draws one timed jackpot as a column: a formatted title, the amount, and a row with a label
 * followed by the countdown value. After the column, it launches a subscribe/unsubscribe effect
 * for the jackpot name, but only while the amount string is non-empty. The view model is used only
 * for that effect. jackpotName is never displayed.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.newjackpots

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.shared.util.formatTitle
import com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbytools.launchSubscribeUnsubscribeEffect

@Composable
fun NewRedTigerJackpot(
    inputs: LobbyViewModel,
    title: String,
    jackpotName: String,
    jackpotAmount: String,
    jackpotCountDownTimerValue: String
) {

    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.Start
    ) {
        // The title goes through formatTitle before it is shown. The amount and timer are shown
        // exactly as passed in.
        Text(
            text = formatTitle(title),
            color = Color.f,
            fontSize = JackpotConstants.titleFontSize,
            fontWeight = FontWeight.k
        )

        // The color string is parsed with android.graphics.Color.parseColor on every
        // recomposition.
        Text(
            text = jackpotAmount,
            color = Color(android.graphics.Color.parseColor("#FFD100")),
            fontSize = JackpotConstants.amountFontSize,
            fontWeight = FontWeight.k
        )

        Row {
            Text(
                text = stringResource(R.string.label_current),
                color = Color.f,
                fontSize = JackpotConstants.labelFontSize
            )

            // The leading space separates the countdown value from the label text in the same row.
            Text(
                text = " " + jackpotCountDownTimerValue,
                color = Color(JackpotConstants.timerColor),
                fontSize = JackpotConstants.labelFontSize
            )

        }
    }

    // This check runs on each recomposition. The effect is launched only while an amount is
    // present, keyed by jackpotName with JackpotType.TIMED.
    if (jackpotAmount.isNotEmpty()) {
        launchSubscribeUnsubscribeEffect(jackpotName, inputs, JackpotType.TIMED)
    }
}
