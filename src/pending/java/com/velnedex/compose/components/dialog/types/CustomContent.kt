/*
 * Carries a title, a message, three buttons, an icon slot, an enabled flag and a caller-supplied
 * composable body. When invoked, it passes those eight values to Custom in declared order. The
 * body lambda is handed on unchanged and is not called here.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot

data class CustomContent(
    val title: String,
    val message: String,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val enabled: Boolean,
    val content: @Composable () -> Unit,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val dialogButtonLayoutStyle = DialogButtonLayoutStyle.PrimarySecondaryUnderlined
        // enabled is the only Boolean and content the only lambda, so moving either breaks the
        // build. title and message are both String, though, and could be swapped without any
        // error.
        Custom(
            title,
            message,
            firstButtonAction,
            secondButtonAction,
            thirdButtonAction,
            buttonConfig,
            enabled,
            content
        )
    }
}
