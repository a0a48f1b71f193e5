package web.client

import webclient.ExternalLinkHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * A WebViewClient for help content that delegates URL loading decisions to [helpUrlManager].
 */
class HelpWebViewClient(val helpUrlManager: ExternalLinkHandler) : WebViewClient() {
    /**
     * Returning true stops the WebView loading the URL itself; false lets it load in place.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return ExternalLinkHandler.shouldOpenExternally(view, request)
    }
}
