/*
 * Keeps a title, a message, confirm text, three buttons, an icon slot and a layout style together
 * as data. Invoking the instance as a composable forwards all eight to AlertWithTitle in the order
 * they are declared.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot

data class AlertWithTitleContent(
    val title: String,
    val message: String,
    val confirmText: String,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // title, message and confirmText are all String, so the compiler cannot catch a swap among
        // them. Their positions must match AlertWithTitle's parameters.
        AlertWithTitle(
            title,
            message,
            confirmText,
            firstButtonAction,
            secondButtonAction,
            thirdButtonAction,
            buttonConfig,
            buttonLayoutStyle
        )
    }
}
