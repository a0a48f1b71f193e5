package app.webview.bridge

import app.messaging3.MicroAppEvent
import com.velnedex.ballybet.webview.api.WebViewHost
import com.google.gson.JsonSyntaxException
import xj.h_2

abstract class WebViewBridge(
    val webViewEventHandler: WebViewHost,
    val gson: h_2,
) {

    fun parseEvent(event: String): MicroAppEvent? {
        return try {
            gson.d(MicroAppEvent::class.java, event)
        } catch (e: JsonSyntaxException) {
            Gk.a_2.a.a(e)
            null
        }
    }
}
