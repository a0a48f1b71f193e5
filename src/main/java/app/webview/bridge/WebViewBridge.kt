/*
 * Base for the JavaScript bridges. It holds the host and Gson used by subclasses, and parseEvent
 * decodes a MicroAppEvent, logging and returning null on malformed JSON.
 */
package app.webview.bridge

import logging.Logger
import app.messaging3.MicroAppEvent
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import com.google.gson.Gson

abstract class WebViewBridge(
    val webViewEventHandler: WebViewHost,
    val gson: Gson,
) {

    fun parseEvent(event: String): MicroAppEvent? {
        return try {
            gson.fromJson(event, MicroAppEvent::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.logError(e)
            null
        }
    }
}
