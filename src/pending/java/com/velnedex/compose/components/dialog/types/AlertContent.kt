/*
 * Wraps the arguments of an Alert dialog in a data class that doubles as a composable lambda. A
 * dialog's content can then be stored, compared and passed around before Compose draws it, and
 * invoke hands every field to Alert by position.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot

data class AlertContent(
    val titleId: Int,
    val title: String,
    val messageId: Int,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // titleId and messageId are both Int, so swapping them compiles silently. Keep this order
        // matched to Alert's parameters.
        Alert(
            titleId,
            title,
            messageId,
            firstButtonAction,
            secondButtonAction,
            thirdButtonAction,
            buttonConfig,
            buttonLayoutStyle
        )
    }
}
