/*
 * Maps events posted from the payment-history page to host actions. REFRESH_BALANCE reloads the
 * host, and three events navigate, one of them to the injected helpUrl. Events it does not list,
 * and the two listed empty branches, do nothing.
 */
package app.webview.bridge

import android.webkit.JavascriptInterface
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.Gson

class AccountRefreshBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
    val helpUrl: String,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // When parseEvent yields null the raw text is matched instead, so a plain
        // "REFRESH_BALANCE" string still triggers a reload.
        val eventName = parseEvent(message)?.event ?: message

        when (eventName) {
            "PAYMENT_HISTORY_APP_INITIALISED" -> {}
            "AUTHORIZATION_FAILED" -> {}
            "REFRESH_BALANCE" -> {
                webViewEventHandler.reload()
            }
            "SHOW_TRANSACTION_HISTORY" -> {
                webViewEventHandler.navigateSafely("myaccount/transactionhistory")
            }
            "SHOW_RESPONSIBLE_GAMING" -> {
                webViewEventHandler.navigateSafely("responsible-gaming")
            }
            "SHOW_HELP_SUPPORT" -> {
                webViewEventHandler.navigateSafely(helpUrl)
            }
        }
    }
}
