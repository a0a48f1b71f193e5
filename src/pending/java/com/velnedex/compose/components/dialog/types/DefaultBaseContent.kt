/*
 * Stores the arguments of a DefaultBase dialog, including a general LinkText body, in a data class
 * that acts as a composable lambda. Invoking it forwards each field to DefaultBase by position.
 */
package com.velnedex.compose.components.dialog.types

import androidx.compose.runtime.Composable
import app.dialog.button.DialogButton
import com.velnedex.compose.models.dialog.button.DialogButtonLayoutStyle
import dialogmodels.DialogIconSlot
import dialogmodels.LinkText

data class DefaultBaseContent(
    val title: String,
    val message: String,
    val content: LinkText,
    val firstButtonAction: DialogButton,
    val secondButtonAction: DialogButton,
    val thirdButtonAction: DialogButton,
    val buttonConfig: DialogIconSlot,
    val buttonLayoutStyle: DialogButtonLayoutStyle,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The two String fields, title and message, come first. Their order must stay matched to
        // DefaultBase's parameters, because a swap would compile.
        DefaultBase(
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
