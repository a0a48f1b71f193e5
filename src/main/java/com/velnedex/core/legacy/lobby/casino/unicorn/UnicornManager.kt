/*
 * Configures WebViews by attaching a web view client, a shared chrome client and a JavaScript
 * interface named "Android", then returns a loader that opens a URL with optional extra headers.
 * The page's JavaScript calls arrive through the UnicornWhispererCallback methods, which route to
 * Lobby navigation, overlay handling or an email intent. setupWebView must run before its loader
 * is invoked, since the loader reads the stored webView, and each setup replaces the previous one.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import com.velnedex.core.legacy.lobby.common.Lobby
import com.velnedex.core.legacy.network.model.CasinoOffer
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.utils.IntentUtils
import com.velnedex.core.utils.WebUtils
import com.velnedex.core.utils.link.LinkMetadata

class UnicornManager(
    private val context: Context,
    private val callback: UnicornManagerCallback? = null,
    private val microAppAction: String? = null,
) : UnicornWhispererCallback {

    private var webView: WebView? = null
    private var placeHolder: ImageView? = null
    private val unicornWebChromeClient = UnicornWebChromeClient(callback, context)

    init {
        // Turns debugging off for every WebView in the process each time a manager is built.
        WebView.setWebContentsDebuggingEnabled(false)
    }

    fun setupWebView(webView: WebView, placeholder: ImageView? = null, loadOnSetup: Boolean, index: Int, tag: String? = null): (LoadingData) -> Unit {
        this.webView = webView
        this.placeHolder = placeholder
        return initWebView(loadOnSetup, index, callback, tag)
    }

    fun setupWebView(webView: WebView, casinoOffer: CasinoOffer, shouldLoadUrl: Boolean): (LoadingData) -> Unit {
        this.webView = webView
        // Example: an offer with a null or empty url gets a loader that does nothing and a WebView
        // with no clients attached.
        return if (casinoOffer.url.isNullOrEmpty())
            { {} }
        else
            initWebView(shouldLoadUrl, -1, callback)
    }

    // The index is stored as the WebView's tag and handed to the JavaScript interface
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    fun initWebView(
        loadOnSetup: Boolean = true,
        index: Int,
        callback: UnicornManagerCallback? = null,
        tag: String? = null
    ): (LoadingData) -> Unit {

        // Every setup clears all WebView cookies, so each page starts without any.
        CookieManager.getInstance().removeAllCookie()
        webView?.tag = index.toString()

        // Example: a null or blank action such as "  " becomes OPEN_DEPOSIT_PAGE.
        val microAppAction = if(microAppAction.isNullOrBlank()) "OPEN_DEPOSIT_PAGE" else microAppAction

        val unicornWebViewClient = UnicornWebViewClient(
            context = context,
            placeHolder = placeHolder,
            handleViewVisibility = loadOnSetup,
            microAppAction = microAppAction,
            unicornCallBack = callback
        )

        webView?.apply {
            webViewClient = unicornWebViewClient
            webChromeClient = unicornWebChromeClient
            addJavascriptInterface(UnicornWhisperer(this@UnicornManager, index, tag), "Android")
        }

        return {
            // A URL equal to the current page is skipped; the page callbacks are set before
            // opening, so they apply to this load.
            if (it.url != webView?.url) {
                unicornWebViewClient.onPageLoading = it.onPageLoading
                unicornWebViewClient.onPageLoaded = it.onPageLoaded
                WebUtils.openUrl(webView!!, it.url, headers)
            }
        }
    }

    val headers: Map<String, String>?
        get() {
            // Extra headers are sent only while the standalone OXA feature is enabled; otherwise
            // none are sent.
            return if(RemoteVentureConfigurationManager.isFeatureEnabled(RemoteVentureConfigurationManager.Feature.FEATURE_STANDALONE_OXA))
                mapOf(
                    "native-can-make-native-platform-payments" to " false",
                    "native-use-single-spa-payments-lobby-on-native" to "true",
                    "native-platform" to "android")
            else null
        }

    class LoadingData(val url: String, val onPageLoading: (() -> Unit)? = null, val onPageLoaded: (() -> Unit)? = null)


    ///region UnicornWhispererCallback
    override fun loadUrl(url: String, isLocal: Boolean)
            = Lobby.goToPath(url, isLocal)

    override fun showExternalContent(url: String, metaData: LinkMetadata, isExternalWebUrl: Boolean)
            = Lobby.showExternalContent(UnicornFragment.newInstance(url, metaData,isExternalWebUrl))

    override fun showMoreInfo(gameName: String)
            = Lobby.presentGameInfo(gameName)

    override fun closeExternalContent()
            = Lobby.closeExternalContent()

    /**
     * When the lobby preference reads true (default false), closes external content instead of the
     * overlay.
     */
    override fun closeExternalOverlay() =
        if(SharedPreferenceManager.lobbyIsDisplayed.get(false))
            closeExternalContent()
        else
            Lobby.closeExternalOverlay()

    override fun handleEmailIntent(email: String)
        = IntentUtils.handleEmailAddress(context, email)

    ///endregion
}
