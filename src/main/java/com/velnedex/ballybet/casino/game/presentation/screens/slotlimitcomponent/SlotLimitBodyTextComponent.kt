/*
 * Picks and draws the body text of the slot-limit dialog from the current DialogState. BodyText
 * maps each state to one stateless composable. The variants that carry links turn a string
 * resource into an AnnotatedString with slotLimitLinks and draw it through SlotLimitClickableText,
 * which passes the URL of a tapped link to callback. The cool-off variant shows a title, a message
 * and a day/hour/minute breakdown, and the zero-balance variant draws HTML through HtmlText.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import android.view.View
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.velnedex.compose.components.HtmlText
import com.velnedex.compose.ext.toAnnotatedString
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import java.util.concurrent.TimeUnit
import app.gameplay.state.DialogState
import com.velnedex.ballybet.R

/**
 * Chooses the dialog body for the given state; the links map and callback reach only the variants
 * that show tappable text.
 */
@Composable
fun BodyText(
    state: DialogState?,
    slotLimitLinks: Map<String, String>,
    callback: (String) -> Unit
) {
    // A null state and any state not listed here fall to the else branch, so they get the same
    // default support text as None.
    when (state) {
        is DialogState.ZeroBalance -> {
            InsufficientFundsText()
        }

        is DialogState.None -> {
            DefaultText(slotLimitLinks, callback)
        }

        is DialogState.TimeRemainingWarning -> {
            // The warning and closed states both pass minutesSinceClosed into the same formatted
            // string; only the in-session variant adds a title above it.
            TimeSpendLimitInSessionText(state.minutesSinceClosed, slotLimitLinks, callback)
        }

        is DialogState.SessionClosed -> {
            TimeSpendLimitOutSessionText(state.minutesSinceClosed, slotLimitLinks, callback)
        }

        is DialogState.Restricted -> {
            // The cool-off variant shows no links, so slotLimitLinks and callback are not passed
            // on.
            CoolOffLimitText(state.timeRemaining)
        }

        else -> DefaultText(slotLimitLinks, callback)
    }
}


/**
 * Shows the cool-off title and message, then the remaining time as days, hours and minutes with
 * localized unit words.
 */
@Composable
private fun CoolOffLimitText(minutes: Double) {
    Column(
        modifier = Modifier.padding(Paddings.LargePadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val title = stringResource(R.string.lgw_web_limits_slot_coolOffLimitTitle)
        Text(
            text = title,
            modifier = Modifier.padding(bottom = Paddings.MediumPadding),
            style = MaterialTheme.typography.button
        )
        val message = stringResource(R.string.lgw_web_limits_slot_coolOffLimitMessage)
        Text(
            text = message,
            modifier = Modifier.padding(bottom = Paddings.MediumPadding),
            style = MaterialTheme.typography.body1
        )
        // Split the cool-off period (in minutes) into days, hours and remaining minutes
        val coolOffMinutes = minutes.toLong()
        // Example: 1565.9 becomes 1565 after toLong truncates the fraction; days = 1565 / 1440 =
        // 1, leaving 125 minutes, so hours = 2 and minutes = 5.
        val days = TimeUnit.MINUTES.toDays(coolOffMinutes)
        val hours = TimeUnit.MINUTES.toHours(coolOffMinutes - TimeUnit.DAYS.toMinutes(days))
        // This local shadows the Double parameter, so from here on minutes means the Long
        // remainder after whole days and hours are taken out.
        val minutes =
            coolOffMinutes - TimeUnit.DAYS.toMinutes(days) - TimeUnit.HOURS.toMinutes(hours)
        val daysWord = stringResource(R.string.lgw_web_limits_slot_coolOffLimitDay)
        val hoursWord = stringResource(R.string.lgw_web_limits_slot_coolOffLimitHour)
        val minutesWord = stringResource(R.string.lgw_web_limits_slot_coolOffLimitMinute)
        // Produces text such as "1 day : 2 hour : 5 minute", built from the unit words in the
        // resources.
        val limitText = "$days $daysWord : $hours $hoursWord : $minutes $minutesWord "
        Text(
            text = limitText,
            style = MaterialTheme.typography.h5
        )
    }
}

@Composable
fun DefaultText(
    slotLimitLinks: Map<String, String>,
    callback: (String) -> Unit
) {
    val infoText = stringResource(R.string.lgw_web_limits_slot_contact_support_info)
    // The resource text is turned into an AnnotatedString against slotLimitLinks, so that the URL
    // annotations SlotLimitClickableText looks for can be present.
    val text = infoText.toAnnotatedString(slotLimitLinks)
    SlotLimitClickableText(text, callback)
}

@Composable
private fun InsufficientFundsText() {
    val insufficientFundsText =
        stringResource(R.string.lgw_web_limits_slot_insufficingFundsNegativeBalanceText)
    // HtmlText takes the color as an ARGB Int and the size as a plain Float, so the theme values
    // are converted here.
    HtmlText(
        modifier = Modifier.padding(Paddings.MediumPadding),
        html = insufficientFundsText,
        color = ballyColors().text.primary.toArgb(),
        textSize = ballyTypography().body.fontSize.value,
        alignment = View.TEXT_ALIGNMENT_CENTER,
    )
}

/**
 * getUrlAnnotations is an experimental text API, so the opt-in is needed.
 */
@OptIn(ExperimentalTextApi::class)
@Composable
private fun SlotLimitClickableText(text: AnnotatedString, callback: (String) -> Unit) {
    // On a tap, only URL annotations that cover the tapped character offset are read; the first
    // one's url goes to callback, and taps outside any link do nothing.
    ClickableText(
        text = text,
        modifier = Modifier.padding(Paddings.MediumPadding),
        style = MaterialTheme.typography.caption.copy(
            color = ballyColors().text.primary,
            fontSize = ballyTypography().body.fontSize.value.sp,
            textAlign = TextAlign.Center
        ),
        onClick = { offset ->
            text.getUrlAnnotations(offset, offset)
                .firstOrNull()?.let { annotation ->
                    callback(annotation.item.url)
                }
        }
    )
}

@Composable
fun TimeSpendLimitInSessionText(minutes: Long, slotLimitLinks: Map<String, String>, callback: (String) -> Unit) {
    Column(
        modifier = Modifier.padding(Paddings.MediumPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.lgw_web_limits_slot_timeSpentDialogInSession),
            modifier = Modifier.padding(bottom = Paddings.MediumPadding),
            style = ballyTypography().subtitle
        )
        // The minutes value is formatted into the support string as text, and then the string is
        // converted to link-bearing text like the default body.
        val infoText =
            stringResource(R.string.lgw_web_limits_slot_contact_timespend_support_info, minutes.toString())
        SlotLimitClickableText(
            infoText.toAnnotatedString(
                slotLimitLinks
            ),
            callback
        )
    }
}

/**
 * Same formatted support text as the in-session variant, but without the title line above it.
 */
@Composable
fun TimeSpendLimitOutSessionText(minutes: Long, slotLimitLinks: Map<String, String>, callback: (String) -> Unit) {
    Column(
        modifier = Modifier.padding(Paddings.MediumPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val infoText =
            stringResource(R.string.lgw_web_limits_slot_contact_timespend_support_info, minutes.toString())
        SlotLimitClickableText(
            infoText.toAnnotatedString(
                slotLimitLinks
            ),
            callback
        )
    }
}
