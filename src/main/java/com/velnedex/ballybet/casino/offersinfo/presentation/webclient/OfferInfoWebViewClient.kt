/*
 * Runs each page load of the offer WebView. When a page finishes, it reads a raw resource,
 * Base64-encodes it and posts a `WebViewScriptInjector` to the view. It also copies any cookies
 * the WebView holds for the page and for each loaded resource into the SDK's cookie API. A
 * main-frame error reloads the view's current URL once, with `retriedUrl` recording the URL
 * already retried.
 */
package com.velnedex.ballybet.casino.offersinfo.presentation.webclient

import android.util.Base64
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.FS
import com.velnedex.ballybet.R as casinoBaseR
import logging.Logger
import app.mapping.RawResourceReader
import app.webview3.WebViewScriptInjector
import sdk.SharedSdk

internal class OfferInfoWebViewClient(
    sdk: SharedSdk,
    private val rawFileReader: RawResourceReader
) : WebViewClient() {

    // The app's cookies, which the offer page also gets before it loads (OfferInfoScreen).
    val cookiesAPI by lazy { sdk.cookiesApi }

    // The last URL that was reloaded after a main-frame error.
    private var retriedUrl: String? = null

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        view?.let {
            // If the reader returns null, no script is posted, but cookies are still saved.
            // `NO_WRAP` keeps the encoded text on one line.
            rawFileReader.readRawResource(casinoBaseR.raw.get_html_content)?.also { data ->
                Base64.encodeToString(data, Base64.NO_WRAP).also { encodedData ->
                    it.post(WebViewScriptInjector(it, encodedData))
                }
            }
        }
        // `getCookie` gives null when the URL has no cookies, and then nothing is saved.
        val cookie = cookiesAPI.cookieManager().getCookie(url)
        if(cookie != null){
            cookiesAPI.saveCookie(url, cookie)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        view?.let {
            // Reloads the view's current URL once when the main page fails to load.
            val url: String? = it.url
            FS.trackWebView(it)
            // The URL comes from the view, not the request. If A fails, it is reloaded; if A fails
            // again, `url == retriedUrl`, so it is not reloaded.
            if (request?.isForMainFrame == true && !url.isNullOrEmpty() && url != retriedUrl) {
                retriedUrl = url
                it.loadUrl(url)
            }
        }
        // Logged even when the view is null, and a null error is logged as "null".
        Logger.appLogger.e(error.toString())
    }

    /**
     * Returning `false` lets the WebView load every URL itself.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ) = false

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        val sessionCookie = cookiesAPI.cookieManager().getCookie(url)
        // Runs for every resource, so cookies set by subresources are saved under each resource's
        // URL.
        if(url != null && sessionCookie != null) cookiesAPI.saveCookie(url, sessionCookie)
    }
}
