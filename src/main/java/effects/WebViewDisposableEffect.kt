package effects

import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import app.webview.lifecycle.WebViewDisposer

/** Destroys the screen's WebView when the screen leaves the composition. */
@Suppress("FunctionName")
fun WebViewDisposableEffect(webView: MutableState<WebView?>): DisposableEffectResult =
    @Suppress("UNCHECKED_CAST")
    WebViewDisposer(webView as MutableState<WebView>)
