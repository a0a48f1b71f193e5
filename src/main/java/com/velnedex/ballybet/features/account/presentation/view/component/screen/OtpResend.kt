/*
 * Shows either a resend-code link or a countdown of the time left before another resend is
 * allowed. A timer object is built from the parsed timeCount and given two shared state holders:
 * isTimerRunning picks which branch is drawn, and timeIterator is read as a count of seconds and
 * shown as mm:ss. A click on the link sets isTimerRunning, calls the caller's callback, then
 * starts the timer. The timer is cancelled when this leaves composition or when a new timer
 * replaces it.
 */
package com.velnedex.ballybet.features.account.presentation.view.component.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import com.velnedex.ballybet.R
import com.velnedex.compose.theme.Paddings
import java.util.concurrent.TimeUnit
import logging.Logger

@Composable
fun ResendOtp(timeCount: String?, onResendOtpClick: () -> Unit) {
    val isTimerRunning = remember { mutableStateOf(false) }
    val timeIterator = remember { mutableStateOf(0) }
    val pinRemainingTime = remember { mutableStateOf("") }
    // Defaults to 40 seconds when timeCount is null, not a number, or zero or below; for example
    // "90" gives 90, while "-5" and "abc" both give 40.
    var timeInLong: Long = 40
    timeCount?.let {
        try {
            timeInLong = timeCount.toLong()
            if (timeInLong <= 0) {
                timeInLong = 40
            }
        } catch (e: NumberFormatException) {
            Logger.appLogger.e("Error when parsing OTP Timer value to Long")
        }
    }
    // Keyed on the parsed duration, so the same timer survives recomposition and a new one is made
    // only when the duration changes; the duration is passed in milliseconds, so 40 becomes 40000.
    val counterTimer = remember(timeInLong) {
        SecondsCountDownTimer(timeIterator, isTimerRunning, TimeUnit.SECONDS.toMillis(timeInLong))
    }
    DisposableEffect(counterTimer) {
        onDispose { counterTimer.cancel() }
    }
    Row(
        horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
    ) {
        // isTimerRunning is true while the countdown is shown, so the resend link appears only
        // while it is false.
        if (!isTimerRunning.value) {
            Text(
                text = stringResource(id = R.string.ResendOtpText),
                modifier = Modifier.padding(end = Paddings.MediumPadding)
            )
            val linkOnly = stringResource(R.string.ResendOtpButton)
            // The whole link text is drawn in the theme colour
            val annotatedString = AnnotatedString(
                linkOnly,
                listOf(AnnotatedString.Range(SpanStyle(color = MaterialTheme.colors.secondaryVariant), 0, linkOnly.length)),
                emptyList()
            )
            // The flag is set first so the countdown branch replaces the link on the next
            // recomposition, then the callback runs and the timer starts.
            ClickableText(text = annotatedString, style = MaterialTheme.typography.subtitle2, onClick = {
                isTimerRunning.value = true
                onResendOtpClick()
                counterTimer.start()
            })
        } else {
            // Splits the second count into whole minutes and leftover seconds: 125 gives 2 minutes
            // and 5 seconds, shown as 02:05.
            val minutes = TimeUnit.SECONDS.toMinutes(timeIterator.value.toLong()).toInt()
            val seconds =
                (timeIterator.value.toLong() - TimeUnit.MINUTES.toSeconds(minutes.toLong())).toInt()
            // Pads only single digits, so 100 or more minutes print in full.
            val formattedMinutes = if (minutes < 10) "0$minutes" else minutes.toString()
            val formattedSeconds = if (seconds < 10) "0$seconds" else seconds.toString()
            pinRemainingTime.value = "$formattedMinutes:$formattedSeconds"
            Text(
                text = stringResource(R.string.ResendOtpRemainTime, pinRemainingTime.value),
                style = MaterialTheme.typography.subtitle2,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
