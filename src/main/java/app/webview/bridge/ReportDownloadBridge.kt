/*
 * Handles events posted from the tax-history page, parsed as W2GMessage. It loads a report URL
 * directly, or navigates to login, responsible gaming, tax history or the injected helpUrl.
 */
package app.webview.bridge

import logging.Logger
import android.net.Uri
import android.webkit.JavascriptInterface
import app.messaging3.W2GMessage
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson

class ReportDownloadBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
    val helpUrl: String,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // Starts as the raw text so non-JSON input still matches by name. A successful parse
        // overwrites it, even with null.
        var eventName: String? = message
        var url:String? = null

        try {
            val event = gson.fromJson(message, W2GMessage::class.java)
            eventName = event?.event
            url = event?.payload?.url
        } catch (e: JsonSyntaxException) {
            Logger.logError(e)
        }

        when (eventName) {
            "W2G_HISTORY_APP_INITIALISED" -> {}

            "DOWNLOAD_PDF_REPORT" -> {
                // Only http or https links reach loadUrl. A missing url, or any other scheme, is
                // dropped without logging.
                if (url != null && isWebUrl(url))
                    webViewEventHandler.loadUrl(url)
            }

            "AUTHORISATION_FAILED" -> {
                webViewEventHandler.navigateSafely("login")
            }

            "SHOW_RESPONSIBLE_GAMING" -> {
                webViewEventHandler.navigateSafely("responsible-gaming")
            }

            "SHOW_W2G_HISTORY" -> {
                webViewEventHandler.navigateSafely("myaccount/taxhistory")
            }

            "SHOW_HELP_SUPPORT" -> {
                webViewEventHandler.navigateSafely(helpUrl)
            }
        }
    }

    private fun isWebUrl(url: String): Boolean {
        val scheme = Uri.parse(url.trim()).scheme?.lowercase()
        return scheme == "https" || scheme == "http"
    }
}
