/*
 * Holds every popup parameter as a field. When invoked as a no-argument composable, it forwards
 * them unchanged and by name to PopupWithImageBackground, so the call can be stored and passed as
 * content. Unlike PopupWithImageBackgroundContent, it carries showIcon and onDismiss and has no
 * icon-tint toggle.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

internal class PopupWithImageBackgroundUpdate(
    private val onButtonClick: () -> Unit,
    private val title: String,
    private val titleStyle: TextStyle?,
    private val message: String,
    private val messageStyle: TextStyle?,
    private val titleColor: Color,
    private val messageColor: Color,
    private val buttonColor: Color,
    private val buttonText: String,
    private val onExitClick: () -> Unit,
    private val exitText: String,
    private val onDismiss: () -> Unit,
    private val showIcon: Boolean,
    private val showExit: Boolean,
    private val iconRes: Int?,
    private val iconTint: Color,
    private val iconBackground: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The arguments are passed by name, so their order here does not have to match the
        // parameter order of PopupWithImageBackground.
        PopupWithImageBackground(
            onButtonClick = onButtonClick,
            title = title,
            titleStyle = titleStyle,
            message = message,
            messageStyle = messageStyle,
            titleColor = titleColor,
            messageColor = messageColor,
            buttonColor = buttonColor,
            buttonText = buttonText,
            onExitClick = onExitClick,
            exitText = exitText,
            onDismiss = onDismiss,
            showIcon = showIcon,
            showExit = showExit,
            iconRes = iconRes,
            iconTint = iconTint,
            iconBackground = iconBackground
        )
    }

}
