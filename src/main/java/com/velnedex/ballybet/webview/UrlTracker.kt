package com.velnedex.ballybet.webview

/** Holds the url a web page's client was opened with. */
class UrlTracker {
    var currentUrl: String? = null
        private set

    fun setUrl(url: String) {
        currentUrl = url
    }
}
