/*
 * Packs a title id, a title and message string, three buttons, an icon slot and a layout style
 * into comparable data. When invoked as a composable, it hands them to DefaultText by position.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot

data class DefaultTextContent(
    val titleId: Int,
    val title: String,
    val message: String,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // title and message are both String, so their order here is not checked by type. It must
        // follow DefaultText's parameter order.
        DefaultText(
            titleId,
            title,
            message,
            firstButtonAction,
            secondButtonAction,
            thirdButtonAction,
            buttonConfig,
            buttonLayoutStyle
        )
    }
}
