package com.velnedex.core.legacy.lobby.casino.unicorn

import android.content.Context
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView

import com.velnedex.core.legacy.chimera.BaseWebChromeClient

class UnicornWebChromeClient(val callback: UnicornManagerCallback?,
                             context: Context) : BaseWebChromeClient(callback) {

    override fun onShowFileChooser(webView: WebView,
                                   filePathCallback: ValueCallback<Array<Uri>>,
                                   fileChooserParams: FileChooserParams): Boolean = callback?.onShowFileChooser(webView, filePathCallback, fileChooserParams)
        ?: super.onShowFileChooser(webView, filePathCallback, fileChooserParams)

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        if (title?.contains("404 Not Found") == true) {
            callback?.on404(null)
        }
    }
}
