/*
 * Reads a TermsAndConditionsMessage and acts on its type field. CLOSE closes the host, AUTH_LOGIN
 * closes it with a target, and LOGOUT or AUTH_ERROR enable zoom.
 */
package app.webview.bridge

import android.webkit.JavascriptInterface
import app.messaging3.TermsAndConditionsMessage
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.Gson
import com.google.gson.JsonParseException

class AuthStateBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        // There is no raw-string fallback here. Malformed JSON, or a parse yielding null, returns
        // without any action, and nothing is logged.
        val termsMessage: TermsAndConditionsMessage = try {
            gson.fromJson(message, TermsAndConditionsMessage::class.java)
        } catch (e: JsonParseException) {
            null
        } ?: return
        when (termsMessage.type) {
            "CLOSE" -> {
                webViewEventHandler.close()
            }

            "LOGOUT" -> {
                webViewEventHandler.setZoomEnabled(true)
            }

            "AUTH_LOGIN" -> {
                // redirectTo wins when present. Otherwise the type itself, "AUTH_LOGIN", is passed
                // to close.
                val type = termsMessage.payload?.redirectTo ?: termsMessage.type
                webViewEventHandler.close(type)
            }

            "AUTH_ERROR" -> {
                webViewEventHandler.setZoomEnabled(true)
            }
        }
    }
}
