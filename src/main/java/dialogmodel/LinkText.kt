package dialogmodel

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable

/** A dialog body: plain or HTML text, annotated text, text with a link, or any composable. */
sealed class LinkText {
    class DialogBodyText(val text: String? = null) : LinkText() {
        @StringRes var textRes: Int? = null
    }
    class Annotated(val text: String? = null) : LinkText() {
        @StringRes var textRes: Int? = null
    }
    class LinkTextBuilder(var onClick: (() -> Unit)? = null) : LinkText() {
        var text: String? = null
        @StringRes var textRes: Int? = null
    }
    class DialogComposableBody(val content: (@Composable () -> Unit)?) : LinkText()
}
