package app.webview.bridge

import android.webkit.JavascriptInterface
import com.velnedex.ballybet.webview.api.WebViewHost
import xj.h_2

class AuthErrorLoginBridge(
    webViewEventHandler: WebViewHost,
    gson: h_2,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        val eventName = parseEvent(message)?.event ?: message

        when (eventName) {
            "AUTH_ERROR" -> {
                webViewEventHandler.setZoomEnabled(true)
            }
        }
    }
}
