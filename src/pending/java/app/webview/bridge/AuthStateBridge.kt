package app.webview.bridge

import android.webkit.JavascriptInterface
import app.messaging3.TermsAndConditionsMessage
import com.velnedex.ballybet.webview.api.WebViewHost
import xj.h_2

class AuthStateBridge(
    webViewEventHandler: WebViewHost,
    gson: h_2,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {
        val termsMessage: TermsAndConditionsMessage =
            gson.d(TermsAndConditionsMessage::class.java, message)
        when (termsMessage.type) {
            "CLOSE" -> {
                webViewEventHandler.close()
            }

            "LOGOUT" -> {
                webViewEventHandler.setZoomEnabled(true)
            }

            "AUTH_LOGIN" -> {
                val type = termsMessage.payload?.redirectTo ?: termsMessage.type
                webViewEventHandler.close(type)
            }

            "AUTH_ERROR" -> {
                webViewEventHandler.setZoomEnabled(true)
            }
        }
    }
}
