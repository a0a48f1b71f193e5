/*
 * Sets up a WebView for portal pages and games, forwards lifecycle changes to the page, and
 * decides how each URL is opened. openUrl checks the URL's host. Portal URLs get app, sound and
 * member query parameters added; other internal URLs load as they are; all remaining URLs go to
 * the external browser. Both loading paths go through handleWebRequest, which calls initWebView
 * before loading, so webViewClient and webView are set only after a load.
 */
package com.velnedex.core.legacy.chimera

import android.net.Uri
import android.text.TextUtils
import android.webkit.WebView
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.EncodingUtils
import com.velnedex.core.utils.WebUtils
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import java.net.URL

class ChimeraManager {

    @JvmField
    var webViewClient: ChimeraWebViewClient? = null
    @JvmField
    var isGame: Boolean = false
    @JvmField
    var webView: WebView? = null

    /**
     * A non-null gameName marks the page as a game and exposes the event handler to page
     * JavaScript as "Android". Throws if Chimera.activity is null.
     */
    fun initWebView(webView: WebView, gameName: String?) {
        this.webView = webView
        this.isGame = gameName != null

        webViewClient = ChimeraWebViewClient(isGame = isGame, activity = Chimera.activity!!)
        webView.webViewClient = webViewClient

        gameName?.let {
            webView.addJavascriptInterface(ChimeraGameEventHandler(webView, gameName), "Android")
        }
    }

    /**
     * Does nothing when it runs before initWebView, because webViewClient is still null.
     */
    fun doInit(callback: ChimeraWebClientCallback) {
        webViewClient?.subscribeCallback(callback)
    }

    fun onResume() {
        if (isGame) {
            postJavascriptMessage("focusOn", "{}")
        }
        webViewClient?.onResume()
    }

    fun onPause() {
        if (isGame) {
            postJavascriptMessage("focusOff", "{}")
        }
        webViewClient?.onPause()
    }

    /**
     * Tears down the client first, then stops and clears the WebView before destroying it.
     * Clearing the reference makes later posts no-ops.
     */
    fun onDestroy() {
        webViewClient?.onDestroyWebClient()
        webView?.stopLoading()
        webView?.webChromeClient = null
        webView?.tag = null
        webView?.let {
            it.clearView()
            it.clearHistory()
            it.destroy()
        }

        webView = null
    }

    /**
     * jsonPayload is inserted without quotes, so it must already be JSON text. For example,
     * ("focusOn", "{}") produces {"event":"focusOn", "payload":{}}. The message goes both to the
     * page window and to the element with id myIframe.
     */
    fun postJavascriptMessage(eventName: String, jsonPayload: String) {
        webView?.post {
            webView?.evaluateJavascript("""window.postMessage(JSON.stringify({"event":"$eventName", "payload":$jsonPayload}), "*")""", null)
        }
        // Also post the message into the game iframe
        webView?.post {
            webView?.evaluateJavascript("""document.getElementById('myIframe').contentWindow.postMessage(JSON.stringify({"event":"$eventName", "payload":$jsonPayload}), "*")""", null)
        }
    }


    fun openUrl(webView:WebView , url: String, gameName: String?) {
        // Non-HTTP(S) strings parse to null, and the call then does nothing.
        val httpUrl = url.toHttpUrlOrNull()
        httpUrl?.let {
            val portalHost = CoreApplication.getConfiguration().environment().getPortalUrl().toHttpUrlOrNull()?.host.orEmpty()
            if (portalHost == it.host || portalHost.endsWith(".${it.host}")) {
                var loadUrl = appendQueryString(url)

                gameName?.let {
                    val soundOn = SharedPreferenceManager.gameSoundPreference.get(false)
                    loadUrl = Uri.parse(loadUrl).buildUpon().appendQueryParameter("soundOn", soundOn.toString()).build().toString()
                }

                if (SharedPreferenceManager.memberId.exists() &&
                        (!hasMemberIdQuery(loadUrl) && !url.contains("api/content/vip-unicorn-page/index.html"))) {
                    loadUrl = appendMemberId(loadUrl)
                }
                val parsedUrl = loadUrl.toHttpUrlOrNull()!!
                handleWebRequest(webView, gameName, parsedUrl)
            } else {
                if (Router.isInternalUrl(URL(url))) {
                    handleWebRequest(webView, gameName, it)
                } else {
                    Chimera.openExternalBrowser(url)
                }
            }
        }
    }

    fun handleWebRequest(view: WebView, gameName: String?, url: HttpUrl) {
        initWebView(view, gameName)
        WebUtils.openUrl(view, url.toString())
    }

    fun hasMemberIdQuery(url: String): Boolean {
        val builder = Uri.parse(url).buildUpon()
        val parsedUrl = builder.build()
        return !TextUtils.isEmpty(parsedUrl.getQueryParameter("member"))
    }

    /**
     * Builds {"id":n} from the stored member id, encodes it with base64, and appends it as the
     * "member" parameter. For example, id 42 becomes {"id":42} before encoding.
     */
    fun appendMemberId (url: String): String {
        var member = JSONObject()
                .put("id", (SharedPreferenceManager.memberId.get(0) as Number).toInt())
                .toString()
        member = EncodingUtils.encodeBase64(member)
        return Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("member", member)
                .build()
                .toString()
    }

    /**
     * appendQueryParameter adds to the URL and does not replace, so a URL that already has these
     * keys ends up with duplicate keys.
     */
    fun appendQueryString(url: String): String =
            Uri.parse(url).buildUpon()
                    .appendQueryParameter("gs-app", "cordova")
                    .appendQueryParameter("gs-app-id", Chimera.callback?.applicationId)
                    .appendQueryParameter("gs-os", "android")
                    .build()
                    .toString()
}
