/*
 * Shows a warning box for the slot limit screen: a surface with an error-coloured border that
 * holds a legal icon and a message. The dialog state and the timer flag decide whether anything is
 * drawn. The timer flag and the optional validation error pick the text. The JvmName annotation
 * fixes the name of the generated class that holds WarningMessage for Java callers.
 */
@file:JvmName("SlotLimitWarningComponentKt")

package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import app.gameplay.state.DialogState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors

@Composable
fun WarningMessage(dialogState: DialogState?, timerExpired: Boolean, validationErrorMsg: String?) {
    // The warning shows for a restriction (cool-off) or once the timer has
    // expired. In every other case nothing is composed.
    val isVisible = dialogState is DialogState.Restricted || timerExpired
    // An expired timer takes precedence. It shows the validation error if there is one, else the
    // generic invalid text. A restriction without expiry gets the failed text.
    val message = if (timerExpired) {
        validationErrorMsg
            ?: stringResource(id = com.velnedex.ballybet.R.string.txt_slot_limit_invalid)
    } else {
        stringResource(id = com.velnedex.ballybet.R.string.txt_slot_limit_failed)
    }
    // This is the only check that gates drawing. When it is false the composable emits nothing and
    // takes no space, so callers need no visibility logic of their own.
    if (isVisible) {
        // The border and the clip use the same 4 dp rounded shape, so the content's corners are
        // trimmed to match the outline instead of poking past it.
        Surface(
            modifier = Modifier
                .padding(Paddings.MediumPadding)
                .fillMaxWidth(1f)
                .border(
                    2.dp,
                    ballyColors().palette.error,
                    RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp)),
        ) {
            // The background is applied before the padding, so the theme background colour fills
            // the padding area as well as the area behind the icon and text.
            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .background(
                        ballyColors().palette.background,
                        RectangleShape
                    )
                    .padding(Paddings.MediumPadding),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The icon has a content description for accessibility and a fixed 24 dp size, and
                // the 8 dp spacer after it keeps it apart from the message text.
                Image(
                    painter = painterResource(id = com.velnedex.ballybet.R.drawable.legal),
                    contentDescription = stringResource(
                        id = com.velnedex.ballybet.R.string.txt_slot_warning
                    ),
                    modifier = Modifier.size(24.dp),
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = message,
                    color = ballyColors().palette.error,
                    style = MaterialTheme.typography.body2
                )
            }
        }
    }
}
