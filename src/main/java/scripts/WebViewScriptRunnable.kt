package scripts

import android.webkit.WebView

/** Runs a script, given base64-encoded, in the web view's page. */
class WebViewScriptRunnable(private val webView: WebView, private val base64Script: String) : Runnable {
    override fun run() = webView.evaluateJavascript("eval(atob('$base64Script'))", null)
}
