package com.velnedex.ballybet.casino.offers.presentation.webclient

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import sdk.SharedSdk

/**
 * The offer tiles' web client (promotions page, lobby carousel, vault): the tiles' pages get the
 * app's cookies and hand theirs back to the app's store, and a tile whose page fails is reported
 * through [httpErrorCallback].
 */
class OfferTileWebViewClient(val sdk: SharedSdk) : WebViewClient() {
    val cookieApi = lazy { sdk.cookiesApi }

    /** Told the url of a tile whose page could not be loaded. */
    var httpErrorCallback: ((String) -> Unit)? = null

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (url == null) return
        cookieApi.value.cookieManager().getCookie(url)?.let { cookieApi.value.saveCookie(url, it) }
    }

    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        // Only the tile's own page counts; a failed image or script inside it keeps the tile.
        if (request?.isForMainFrame == true) httpErrorCallback?.invoke(request.url.toString())
    }

    /** A tile left the screen: its failures are no longer reported. */
    fun clearWebview() {
        httpErrorCallback = null
    }
}
