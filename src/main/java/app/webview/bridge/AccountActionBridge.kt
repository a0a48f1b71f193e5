/*
 * Receives messages posted from page JavaScript and turns them into calls on the WebViewHost. A
 * message is read as a MicroFrontEndMessage for its event name and payload target. AUTH_LOGOUT
 * disables zoom, and NAVIGATE maps two known targets to app routes.
 */
package app.webview.bridge

import logging.Logger
import android.webkit.JavascriptInterface
import app.messaging3.MicroFrontEndMessage
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson

class AccountActionBridge(
    webViewEventHandler: WebViewHost,
    gson: Gson,
) : WebViewBridge(webViewEventHandler, gson) {

    @JavascriptInterface
    fun postMessage(message: String) {

        // Starts as the raw text so it stays the event name when parsing throws. A successful
        // parse overwrites it, even with null.
        var eventName: String? = message
        var path: String? = null

        // A message that is not valid JSON is handled as a plain event name
        try {
            val event = gson.fromJson(message, MicroFrontEndMessage::class.java)
            eventName = event?.event
            path = event?.payload?.to
        } catch (e: JsonSyntaxException) {
            Logger.logError(e)
        }

        when (eventName) {
            "AUTH_LOGOUT" -> {
                webViewEventHandler.setZoomEnabled(false)
            }

            "NAVIGATE" -> {
                // NAVIGATE with no target does nothing. Any target other than the two known ones
                // closes the host, e.g. "to":"X" calls close().
                if (path != null) {
                    when {
                        path == "OTP_SETUP" -> webViewEventHandler.navigateSafely(
                            "otp-setup"
                        )

                        path == "VC_MANAGE_DETAILS" -> webViewEventHandler.navigateSafely(
                            "myaccount/managedetails"
                        )

                        else -> webViewEventHandler.close()
                    }
                }
            }
        }
    }
}
