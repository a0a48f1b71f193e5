/*
 * Passes WebView chrome events to an optional UnicornManagerCallback, which is also handed to the
 * base client. File-chooser requests go to the callback first, and page titles are checked for a
 * not-found page.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.velnedex.core.legacy.chimera.BaseWebChromeClient

class UnicornWebChromeClient(private val unicornCallback: UnicornManagerCallback?,
                             context: Context) : BaseWebChromeClient(unicornCallback) {

    /**
     * When there is no callback, the base client's handling of the file chooser decides the result
     * instead.
     */
    override fun onShowFileChooser(webView: WebView,
                                   filePathCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: FileChooserParams): Boolean = unicornCallback?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        // A null title never matches, and on404 receives null because no offer is known here.
        if (title?.contains("404 Not Found") == true) {
            unicornCallback?.on404(null)
        }
    }
}
