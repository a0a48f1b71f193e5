/*
 * Runs the casino game web view: it keeps the SDK cookie store in step with loaded pages, and when
 * a page finishes it queues a Base64-encoded raw-resource script and replaces the page's history
 * back function. Cookies are read and saved on each resource load and again on page finish, link
 * decisions go to ExternalLinkHandler, and load errors are only logged.
 */
package com.velnedex.ballybet.casino.game.presentation.webclient

import android.util.Base64
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.velnedex.ballybet.R
import cookies.CookiesApi
import webclient.ExternalLinkHandler
import logging.Logger
import app.mapping.RawResourceReader
import scripts.WebViewScriptRunnable
import sdk.SharedSdk

/**
 * Web view client for casino view
 *
 * @param sharedSdk shared SDK providing the cookies API
 * @param rawFileReader reader of the raw directory
 * @param helpUrlManager help url manager used to prepare help url
 */
class GameWebViewClient(
    sharedSdk: SharedSdk,
    private val rawFileReader: RawResourceReader,
    private val helpUrlManager: ExternalLinkHandler
) : WebViewClient() {

    /**
     * Defers reading cookiesApi from the shared SDK until first use; Kotlin's default lazy is
     * synchronised, so every later call gets the same instance.
     */
    private val cookiesAPI: Lazy<CookiesApi> = lazy { sharedSdk.cookiesApi }

    fun getCookiesAPI(): CookiesApi = cookiesAPI.value

    /** The game's url, which the game screen gives before it loads it. */
    var urlToRender: String? = null
        private set

    fun setUrlToRender(url: String) {
        urlToRender = url
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)

        // Nothing is saved when the cookie manager holds no cookie for this url, and the null
        // check keeps a null url from being saved.
        val cookie = getCookiesAPI().cookieManager().getCookie(url) ?: return
        if (url != null) {
            getCookiesAPI().saveCookie(url, cookie)
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        view?.let { webView ->
            rawFileReader.readRawResource(R.raw.casino_control)?.let {
                // NO_WRAP keeps the encoded script on one line, and the runnable is posted to the
                // web view's queue instead of running here; nothing is posted when readRawResource
                // returns null.
                Base64.encodeToString(it, Base64.NO_WRAP)
                    .let { base64Content ->
                        webView.post(
                            WebViewScriptRunnable(webView, base64Content)
                        )
                    }
            }

            // With more than one history entry the replaced back function steps back one page;
            // otherwise it sends the page to /closepage.
            webView.evaluateJavascript(SCRIPT_BACK_BUTTONS_EVENTS, null)
        }

        val cookie = getCookiesAPI().cookieManager().getCookie(url) ?: return
        getCookiesAPI().saveCookie(url, cookie)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Logger.e(error.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        ExternalLinkHandler.shouldOpenExternally(view, request)

    private companion object {
        const val SCRIPT_BACK_BUTTONS_EVENTS =
            "var historyBack = history.back; window.history.back = function () { " +
                    "if(history.length > 1) {history.go(-1)} else { document.location.href = \"/closepage\" } }"
    }
}
