/*
 * Maps events posted from the gaming-history page to host navigation: login, responsible gaming,
 * gaming history, or the injected helpUrl. Events it does not list are ignored.
 */
package app.webview.bridge

import android.webkit.JavascriptInterface
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.Gson

class AccountNavigationBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
    val helpUrl: String,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // When parseEvent yields null the raw text is matched instead. For example, a bare
        // "SHOW_HELP_SUPPORT" string navigates to helpUrl.
        val eventName = parseEvent(message)?.event ?: message

        when (eventName) {
            "GAMING_HISTORY_APP_INITIALISED" -> {}
            "AUTHORISATION_FAILED" -> {
                webViewEventHandler.navigateSafely("login")
            }
            "SHOW_RESPONSIBLE_GAMING" -> {
                webViewEventHandler.navigateSafely("responsible-gaming")
            }
            "SHOW_GAMING_HISTORY" -> {
                webViewEventHandler.navigateSafely("myaccount/gaminghistory")
            }
            "SHOW_HELP_SUPPORT" -> {
                webViewEventHandler.navigateSafely(helpUrl)
            }
        }
    }
}
