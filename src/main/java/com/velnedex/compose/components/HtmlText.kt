/*
 * Shows an HTML string in a classic TextView embedded in Compose, with links made clickable
 * through LinkMovementMethod. Before display, href targets are rewritten using urlTitleMap.
 */
package com.velnedex.compose.components

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String,
    urlTitleMap: Map<String, String> = mapOf(),
    color: Int,
    textSize: Float,
    alignment: Int
) {
    var htmlWithTitle = html
    // Each key is replaced as plain text, so with map "terms" to "t1", href=terms becomes
    // href="t1".
    urlTitleMap.entries.forEach { entry ->
        htmlWithTitle =
            htmlWithTitle.replace(("href=" + entry.key), ("href=\"" + entry.value + "\""))
    }

    // The factory runs once per view, while update runs again on recomposition and re-parses the
    // HTML each time.
    AndroidView(
        modifier = modifier,
        factory = { context ->
            TextView(context).apply {
                // The link colour is set only here at creation, whereas the text colour is
                // reapplied in every update.
                setLinkTextColor(color)
            }
        },
        update = {
            it.text = Html.fromHtml(
                htmlWithTitle,
                Html.FROM_HTML_MODE_COMPACT
            )
            it.setTextColor(color)
            it.textSize = textSize
            it.textAlignment = alignment
            it.movementMethod = LinkMovementMethod.getInstance()
        }
    )
}
