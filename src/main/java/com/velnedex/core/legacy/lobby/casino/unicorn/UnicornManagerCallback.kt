package com.velnedex.core.legacy.lobby.casino.unicorn

import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.web.OverlayWindowCallback

interface UnicornManagerCallback : OverlayWindowCallback {

    /**
     * Invoke when unicorn WebView attempts to show a dialog for choosing a file a photo or take image using the camera
     *
     * @param webView current unicorn WebView. When inside of a WebView this is the WebView containing the <input> element.
     * @param filePathCallback invoke this callback to supply the list of paths to files to be uploaded
     * @return true if callback will be invoked, false otherwise
     */
    fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean

    /**
     * Invoked when the overlay should be dismissed
     */
    fun onDismissOverlay() {
    }

    /**
     * Invoked when a unicorn WebView 404 error page received
     *
     * @param casinoOffer An offer object that created the WebView page (if present)
     */
    fun on404(casinoOffer: CasinoOffer?)
}
