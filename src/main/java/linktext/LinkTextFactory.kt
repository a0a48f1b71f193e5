package linktext

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import dialogmodel.LinkText

/** Resolves a dialog body's text: its string resource when set, else its text. */
object LinkTextFactory {
    @Composable
    fun create(text: LinkText): String = when (text) {
        is LinkText.DialogBodyText -> resolve(text.textRes, text.text)
        is LinkText.Annotated -> resolve(text.textRes, text.text)
        is LinkText.LinkTextBuilder -> resolve(text.textRes, text.text)
        is LinkText.DialogComposableBody -> ""
    }

    @Composable
    private fun resolve(textRes: Int?, text: String?): String =
        textRes?.let { stringResource(it) } ?: text.orEmpty()
}
