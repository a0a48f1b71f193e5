/*
 * Fills a raw HTML template with the given text, a font URL and a white text colour, then shows
 * the page in a transparent WebView hosted in Compose. The factory loads the page once and stores
 * the html in the view's tag. On recomposition the update block reloads only when the html differs
 * from that tag. The created view is kept in a state holder that is passed to WebViewDisposer when
 * the effect is disposed.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation.screens

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.webview.lifecycle.WebViewDisposer
import com.fullstory.FS
import com.velnedex.ballybet.R
import java.io.InputStreamReader
import java.util.Scanner
import web.client.HelpWebViewClient

@Composable
internal fun ContentWebViewComponent(
    text: String,
    webViewClient: HelpWebViewClient,
    baseUrl: String,
    fontSrc: String?
) {
    val webView = remember { mutableStateOf<WebView?>(null) }
    val context = LocalContext.current
    val fontUrl = baseUrl + fontSrc
    val stream = context.resources.openRawResource(R.raw.index)
    val reader = InputStreamReader(stream)
    // "\\A" only matches at the start of input, so next() returns the whole template
    val template = Scanner(stream).useDelimiter("\\A").next()
    reader.close()
    // CSS colour as #rrggbb, the alpha byte dropped
    val color = "#" + Integer.toHexString(Color.WHITE).substring(2)
    // Text is substituted first, so any {FONT_SRC} or {COLOR} marker inside it is replaced by the
    // later calls too.
    val html = template.replace("{CONTENT}", text)
        .replace("{FONT_SRC}", fontUrl)
        .replace("{COLOR}", color)

    val factory: (Context) -> WebView = remember(webViewClient, baseUrl, html) {
        {
            WebView(it).apply {
                FS.setWebViewClient(this, webViewClient)
                setBackgroundColor(Color.TRANSPARENT)
                FS.trackWebView(this)
                // The tag records the loaded html so the update block can skip identical reloads.
                tag = html
                loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
                webView.value = this
            }
        }
    }

    AndroidView(factory = factory, update = {
        if (it.tag != html) {
            it.tag = html
            it.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
        }
    })
    // Keyed on Unit, so the effect is set up once and its disposal runs only when this composable
    // leaves the composition.
    DisposableEffect(Unit) {
        WebViewDisposer(webView)
    }
}
