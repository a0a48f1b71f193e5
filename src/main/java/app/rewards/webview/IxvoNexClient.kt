/*
 * Drives the rewards web view. As resources and pages load, it copies WebView cookies into a
 * second cookie store. It injects session variables into pages from the configured base host and
 * reports each finished URL to the view model. A link to that host's root path closes the view
 * instead of loading.
 */
package app.rewards.webview

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.FS
import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppConfig
import com.velnedex.ballybet.features.ballyrewardhub.webview.model.RewardMicroAppType
import com.velnedex.ballybet.features.ballyrewardhub.webview.viewmodel.BallyIxvoNexModel
import config.provider.BallyRewardConfigurationManager
import logging.Logger
import cookies.CookieManager2
import java.net.MalformedURLException
import java.net.URL

class IxvoNexClient(
    private val microAppConfig: RewardMicroAppConfig,
    private val appType: RewardMicroAppType?,
    private val cookieManager: CookieManager,
    val cookiesResolver: CookieManager2,
    private val viewModelInputs: BallyIxvoNexModel,
    private val ballyRewardConfigurationManager: BallyRewardConfigurationManager,
): WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // Runs for each resource, so cookies set by subresources also reach the second store.
        cookieManager.getCookie(url)?.let { cookies ->
            if (url != null) {
                cookiesResolver.setCookiesFromString(url, cookies)
            }
        }
    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        // Injection needs a live view, a known app type and a page on the base host, so pages from
        // other hosts never receive the member and token values.
        if (view != null && appType != null && isRewardHost(url)) {
            val manifestUrl = ballyRewardConfigurationManager.getConfig().bundleManifestPath
            // The manifest path gets a leading slash, so it is sent as a path from the site root.
            val sUrlVars = "javascript:(" +
                    "setUrlVars({\"manifestUrl\": '/$manifestUrl',\"memberID\": '${microAppConfig.memberId}',\"sessionTokenID\": '${microAppConfig.gamingToken}',\"siteName\": '${microAppConfig.siteName}',\"platform\": 'android'})" +
                    ");"

            FS.trackWebView(view)
            view.loadUrl(sUrlVars)
            FS.trackWebView(view)
            view.loadUrl("javascript:(function() { document.body.style.background = ''})();")
        }

        // A page that has set no cookie yet has none to keep.
        cookieManager.getCookie(url)?.let {
            cookiesResolver.setCookiesFromString(url, it)
        }
        // Called for every finished page, whatever its host or app type.
        viewModelInputs.handleRoute(url)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Logger.instance.error("BALLY REWARDS WEB VIEW ERROR $error")
    }

    /**
     * Returns true and asks the view model to close only for a link to the base host's root path
     * "/". Other hosts and paths load in the view. A malformed base URL is logged and also lets
     * the load proceed.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

        if (view != null && request != null) {
            val url = request.url
            try {
                if (URL(microAppConfig.baseUrl).host != url.host) {
                    return false
                }
                if (url.path != "/") {
                    return false
                }
            } catch (e: MalformedURLException) {
                Logger.instance.exception(e)
                return false
            }

            viewModelInputs.onCloseClick()
            return true
        }

        return false
    }

    private fun isRewardHost(url: String): Boolean =
        try {
            URL(microAppConfig.baseUrl).host == URL(url).host
        } catch (e: MalformedURLException) {
            false
        }
}
