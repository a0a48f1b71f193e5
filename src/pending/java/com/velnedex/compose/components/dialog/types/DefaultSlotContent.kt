/*
 * Holds a title id, a title, a LinkText body, three buttons, an icon slot and a layout style.
 * Compose draws them by calling the instance, which passes every field straight to DefaultSlot.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot
import dialogmodels.LinkText

data class DefaultSlotContent(
    val titleId: Int,
    val title: String,
    val content: LinkText,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // titleId is an Int and title a String, so the compiler rejects a swap of these two. The
        // three DialogButton arguments could still be reordered unnoticed.
        DefaultSlot(
            titleId,
            title,
            content,
            firstButtonAction,
            secondButtonAction,
            thirdButtonAction,
            buttonConfig,
            buttonLayoutStyle
        )
    }
}
