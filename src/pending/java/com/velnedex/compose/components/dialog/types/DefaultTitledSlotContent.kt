/*
 * Takes the body as a LinkText.LinkTextBuilder rather than a finished LinkText, alongside a title,
 * a message, three buttons, an icon slot and a layout style. Invoke passes the builder through
 * unchanged with the other fields to DefaultTitledSlot.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot
import dialogmodels.LinkText

data class DefaultTitledSlotContent(
    val title: String,
    val message: String,
    val content: LinkText.LinkTextBuilder,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments go by position. title and message are both String, so swapping them compiles
        // and shows the wrong text.
        DefaultTitledSlot(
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
