/*
 * Handles events posted from the promotions page, parsed as PromotionMessage. It navigates to
 * fixed routes or to a page or url taken from the payload, reloads on updateBalance, or closes the
 * host.
 */
package app.webview.bridge

import logging.Logger
import android.webkit.JavascriptInterface
import app.messaging3.PromotionMessage
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson

class PromotionBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // Stays null when parsing throws, so eventName is null and the else branch closes the
        // host. The raw text is never used as an event name here.
        var event: PromotionMessage? = null
        try {
            event =
                gson.fromJson(message, PromotionMessage::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.logError(e)
        }
        val eventName = event?.event

        // The empty branches make those known events do nothing instead of reaching else, which
        // closes the host. Any new event name must be listed here, or it will close the host.
        when(eventName) {
            "fetchMessageUrls" -> {
                webViewEventHandler.navigateSafely("promotions")
            }
            "loadUrl" -> {
                val payload = event?.payload
                // Reads "page" only when the key exists. For
                // {"event":"loadUrl","payload":{"page":"promotions"}} this navigates to
                // promotions. A null payload or a missing key means no navigation.
                val page = if (payload != null && payload.has("page")) payload.get("page")?.asString else null
                if(page != null)
                    webViewEventHandler.navigateSafely(page)
            }
            "promotionIsReady" -> {}
            "showLogin" -> {
                webViewEventHandler.navigateSafely("login")
            }
            "trackMessageEvent" -> {}
            "updateBalance" -> {
                webViewEventHandler.reload()
            }
            "showExternalContent" -> {
                val payload = event?.payload
                // Same lookup as loadUrl but on the "url" key. The value still goes through
                // navigateSafely, not loadUrl.
                val page = if (payload != null && payload.has("url")) payload.get("url")?.asString else null
                if(page != null)
                    webViewEventHandler.navigateSafely(page)
            }
            "showDeposit" -> {
                webViewEventHandler.navigateSafely("myaccount/deposit")
            }
            "closeExternalContent" -> {
                webViewEventHandler.close()
            }
            else -> {
                webViewEventHandler.close()
            }
        }
    }
}
