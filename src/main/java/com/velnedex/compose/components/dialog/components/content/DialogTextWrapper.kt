/*
 * Picks the composable that renders a LinkText inside the dialog's column, based on its subtype.
 */
package com.velnedex.compose.components.dialog.components.content

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import dialogmodel.LinkText

@Composable
fun ColumnScope.DialogTextWrapper(text: LinkText) {
    // A DialogComposableBody whose content is null renders nothing, and so does any other subtype.
    when (text) {
        is LinkText.DialogBodyText -> NormalText(text)
        is LinkText.Annotated -> AnnotatedText(text)
        is LinkText.LinkTextBuilder -> ClickableText(text)
        is LinkText.DialogComposableBody -> text.content?.let { content ->
            Raw(content)
        } ?: Unit

        else -> Unit
    }
}
