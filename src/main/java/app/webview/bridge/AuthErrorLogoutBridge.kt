/*
 * Answers an AUTH_ERROR event by disabling zoom on the host and ignores everything else. Raw
 * non-JSON text "AUTH_ERROR" also matches.
 */
package app.webview.bridge

import android.webkit.JavascriptInterface
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.Gson

class AuthErrorLogoutBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        val eventName = parseEvent(message)?.event ?: message

        when (eventName) {
            "AUTH_ERROR" -> {
                webViewEventHandler.setZoomEnabled(false)
            }
        }
    }
}
