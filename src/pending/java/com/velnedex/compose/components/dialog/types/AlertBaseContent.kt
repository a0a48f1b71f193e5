/*
 * Holds the eight arguments of an AlertBase dialog in a data class that is itself a composable
 * lambda. Its equality and hash come from all eight fields, and invoke passes each field to
 * AlertBase by position.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot
import dialogmodels.LinkText

data class AlertBaseContent(
    val title: String,
    val message: String,
    val content: LinkText.DialogBodyText,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The arguments are positional, and title and message are both String. Swapping them would
        // still compile but would put the message where the title goes, so this order must follow
        // AlertBase's parameters.
        AlertBase(
            title,
            message,
            content,
            firstButtonAction,
            secondButtonAction,
            thirdButtonAction,
            buttonConfig,
            buttonLayoutStyle
        )
    }
}
