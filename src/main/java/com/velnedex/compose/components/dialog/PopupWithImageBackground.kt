/*
 * Shows a popup card inside a dialog window, and draws an icon that can sit on a coloured circle.
 * PopupWithImageBackground opens a Compose Dialog and turns null texts into empty strings. It
 * passes every style and click argument to PopupWithImageBackgroundContent and invokes the
 * returned value at once inside the dialog. CustomIcon draws a drawable resource at 22.5dp,
 * optionally centred on a 60dp circle.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A dialog showing the popup card: icon, title, message, button and exit control.
 */
@Composable
fun PopupWithImageBackground(
    onDismissRequest: () -> Unit,
    title: String?,
    titleStyle: TextStyle? = null,
    message: String?,
    messageStyle: TextStyle? = null,
    titleColor: Color = MaterialTheme.colors.onSurface,
    buttonColor: Color,
    iconBackground: Color,
    buttonText: String?,
    topButtonOnClick: () -> Unit,
    exitText: String?,
    bottomButtonOnClick: () -> Unit,
    showExit: Boolean,
    tinted: Boolean,
    iconRes: Int?,
    iconColor: Color = Color.White,
    messageColor: Color,
) {

    // The dialog never closes itself. With the default properties, onDismissRequest fires on a
    // back press or an outside tap, and the caller must stop composing this to hide it. Setting
    // usePlatformDefaultWidth to false removes the platform width limit, so the card sets its own
    // width.
    Dialog(
        onDismissRequest = { onDismissRequest() },
        properties = DialogProperties(usePlatformDefaultWidth = false),
    ) {
        // The styled card; absent texts show as empty.
        PopupWithImageBackgroundContent(
            iconRes, title.orEmpty(), titleStyle, titleColor, message.orEmpty(), messageStyle,
            messageColor, topButtonOnClick, buttonColor, showExit, bottomButtonOnClick, tinted,
            iconColor, iconBackground, buttonText.orEmpty(), MaterialTheme.colors.onPrimary,
            exitText.orEmpty()
        )()
    }
}

/**
 * With tinted false the Box has no size of its own and wraps the 22.5dp icon. With tinted true it
 * is 60dp, which leaves 18.75dp of circle on each side of the centred glyph.
 */
@Composable
fun CustomIcon(
    iconRes: Int,
    tinted: Boolean,
    iconColor: Color,
    iconBackground: Color,
) {
    // The circular background bubble is only drawn when requested.
    val bubbleModifier = if (tinted) {
        Modifier
            .size(60.dp)
            .background(iconBackground, CircleShape)
    } else {
        Modifier
    }
    Box(
        modifier = bubbleModifier,
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it; the tint recolours the whole drawable with iconColor.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(22.5.dp),
            tint = iconColor,
        )
    }
}
