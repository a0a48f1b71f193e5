/*
 * Handles WebView callbacks for the MFE page. Cookies for each loaded resource and for each
 * finished page are copied into the shared cookie API. Page completion is reported on the event
 * bus once the owner is resumed. Navigation decisions go to the injected UrlHandler.
 */
package com.velnedex.ballybet.libraries.mfe_kit.ui

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.utils.extensions.runWithResumed
import contracts.MfeWebViewClient
import contracts.UrlHandler
import cookies.CookieManager2
import environment.EnvironmentProvider
import logging.Logger
import app.mfe.webview.MfeEventBus

class GenericMfeWebViewClient(
    private val owner: LifecycleOwner,
    private val cookieApi: CookieManager2,
    private val cookieManager: CookieManager,
    private val environmentProvider: EnvironmentProvider,
    private val webViewClientBus: MfeEventBus
) : WebViewClient(), MfeWebViewClient {

    /**
     * setUrlHandler must run before the first navigation, because shouldOverrideUrlLoading reads
     * this field.
     */
    private lateinit var urlHandler: UrlHandler

    override fun getCookieManager(): CookieManager {
        return cookieManager
    }

    /**
     * Called for each resource request; the cookie is copied only when both the cookie and the URL
     * are non-null.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)

        // To set up shared api cookies
        cookieManager.getCookie(url)?.let { cookie ->
            url?.let {
                cookieApi.setCookiesFromString(it, cookie)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)

        // To set up shared api cookies
        cookieManager.getCookie(url)?.let { cookie ->
            cookieApi.setCookiesFromString(url, cookie)
        }

        // Notify that the page has finished loading
        owner.runWithResumed {
            // Sends true on the bus once the owner is resumed, marking that the page has loaded.
            webViewClientBus.emit(true)
        }
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Logger.appLogger.error(error.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Returning false lets the WebView load the URL itself.
        if (view == null) return false
        if (request == null) return false

        // The handler gets the site's base URL for comparison; when it returns true, the WebView
        // does not load the URL.
        return urlHandler.handleUrl(request.url.toString(), environmentProvider.getBaseUrl())
    }

    fun setUrlHandler(handler: UrlHandler) {
        urlHandler = handler
    }

    /**
     * The given wrapper URL is passed to the cookie API to load its cookies.
     */
    fun setCurrentOrigin(wrapperPath: String) {
        cookieApi.loadCookiesForWebView(wrapperPath)
    }
}
