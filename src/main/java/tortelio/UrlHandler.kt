package tortelio

import com.velnedex.ballybet.webview.api.WebViewHost
import logging.Logger
import java.net.MalformedURLException
import java.net.URL

abstract class UrlHandler {
    abstract fun handle(link: String, baseUrl: String, webViewEventHandler: WebViewHost): Boolean

    companion object {
        // True when url is on the same host as baseUrl and points to its root
        fun isSameSite(url: String, baseUrl: String): Boolean {
            return try {
                val urlA = URL(url)
                val urlB = URL(baseUrl)
                urlB.host == urlA.host && (urlA.path == "/" || urlA.path.isEmpty())
            } catch (e: MalformedURLException) {
                Logger.logError(e)
                false
            }
        }
    }
}
