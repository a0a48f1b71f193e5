/*
 * Decides how a WebView showing the portal handles each navigation, and reports page state to a
 * registered callback. Both shouldOverrideUrlLoading overloads go to canOverrideUrl, which hands
 * mail and phone links to intents, sends routable internal links to the native Router, opens
 * external links in a browser, and otherwise lets the WebView load them. The page lifecycle hooks
 * report numbered states to clientCallback. When a page becomes visible they inject a history-back
 * override and any game-event script; when it finishes they copy its cookies to the network layer
 * and inject the device info from getInfoJson. disposables is disposed by onPause and must be
 * recreated by onResume before the next page finishes.
 */
package com.velnedex.core.legacy.chimera

import android.annotation.TargetApi
import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.URLUtil
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import com.velnedex.core.legacy.login.LoginPresenter
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.routing.model.RoutingPathRegexType
import com.velnedex.core.legacy.webview.BaseWebViewClient
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.EncodingUtils
import com.velnedex.core.utils.IntentUtils
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.utils.UserProfileUtils
import com.velnedex.core.utils.link.LinkMetadata

import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable

import java.net.MalformedURLException
import java.net.URL
import java.util.regex.Pattern

import uk.co.elrara.android.boilerplate.Boilerplate
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

/**
 * isGame makes canOverrideUrl return false for non-internal links, so in a game those links load
 * inside the WebView instead of an external browser.
 */
@Suppress("RxLeakedSubscription")
open class ChimeraWebViewClient(
    val isGame: Boolean,
    val activity: Activity,
) : BaseWebViewClient() {

    /**
     * Set by subscribeCallback and cleared by onDestroyWebClient; while null every state report is
     * skipped.
     */
    var clientCallback: ChimeraWebClientCallback? = null

    /**
     * While false, opening an external link in canOverrideUrl also routes the app home.
     */
    var pageLoadedAtLeastOnce = false
    /**
     * Replaced in onResume because a disposed CompositeDisposable at once disposes anything later
     * added to it, which would drop the info-JSON subscription.
     */
    var disposables = CompositeDisposable()

    fun subscribeCallback(clientCallback: ChimeraWebClientCallback) {
        this.clientCallback = clientCallback
    }

    fun onResume() {
        disposables = CompositeDisposable()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean =
        canOverrideUrl(view, url)

    @TargetApi(Build.VERSION_CODES.N)
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        canOverrideUrl(view, request.url.toString())

    /**
     * The check uses the WebView's current page URL, not the loaded resource's url, so it runs
     * again for every resource that page requests.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        view?.let {
            try {
                val portalHost = URL(CoreApplication.configuration.environment().portalUrl).host
                val urlHost = URL(it.url).host
                // A load on the root path "/" of the portal's host (or its parent domain) sends
                // the app to the native home route. Any failure, such as a malformed page URL, is
                // logged and the resource load goes on.
                if ((portalHost == urlHost || portalHost.endsWith(".$urlHost")) && Uri.parse(view.url).path == "/") {
                    goToHome(view)
                }
            } catch (e: Exception) {
                LogUtils.e(e.message)
            }
        }
    }

    /**
     * Returns true when the URL was handled here (by intent, Router or the client's own loadUrl)
     * and false to let the WebView load it. Mail and phone links are tested before
     * URLUtil.isValidUrl, which does not accept those schemes.
     */
    fun canOverrideUrl(view: WebView, url: String): Boolean {
        val viewUrl = view.url.orEmpty()

        when {
            checkIfUrlIsEmailAddress(url) -> {
                IntentUtils.handleEmailAddress(activity, url)
                return true
            }

            checkIfUrlIsTelephone(url) -> {
                IntentUtils.handleTelephone(activity, url)
                return true
            }

            !URLUtil.isValidUrl(url) -> return false

            isStrongAuthErrorUrl(url) -> return false
        }

        // Hash-routed links are parsed with the route as a path, e.g. "/#/account" becomes
        // "/account"; an unparsable URL is left to the WebView.
        val context = try {
            if (url.contains("/#/")) URL(url.replace("/#/", "/")) else URL(url)
        } catch (e: MalformedURLException) {
            return false
        }

        when {
            view.tag == url -> return false
            Router.isInternalUrl(context) == false && isGame -> return false
            // This tests the current page, not the target: while the terms-and-conditions page is
            // shown, any navigation starts a silent login and is swallowed.
            Pattern.compile(
                RoutingPathRegexType.PATH_REGEX_UPDATE_TERMS_AND_CONDITIONS.getPathRegex()
            ).matcher(viewUrl).find() -> {
                LoginPresenter.doSilentLogin(true)
                return true
            }

            containsOnboarding(url) -> {
                Router.route(context, LinkMetadata.Internal)
                goToHome(view)
                return true
            }

            canRouteToHome(url) -> {
                goToHome(view)
                return true
            }

            // Same-page anchors are loaded by the client itself, e.g. page ".../promo" and link
            // ".../promo#top" share ".../promo" before the '#'.
            url.contains("#") && viewUrl.contains(
                url.split("#")[0]
            ) -> {
                view.loadUrl(url)
                return true
            }

            else -> {
                // Links whose query marks an OTP or KYC failure stay in the WebView, and also
                // trigger session id creation and URL tracking.
                if (context.query != null) {
                    val contextQuery = context.query

                    if (Pattern.compile(
                            RoutingPathRegexType.PATH_OTP_FAILED.getPathRegex()
                        ).matcher(contextQuery).find() || Pattern.compile(
                            RoutingPathRegexType.PATH_KYC_FAILED.getPathRegex()
                        ).matcher(contextQuery).find()
                    ) {
                        view.loadUrl(url)
                        Chimera.handleJSessionIdCreation(context)
                        Router.trackURL(context)
                        return true
                    }
                }
                if (Router.isInternalUrl(context) == false) {
                    Chimera.openExternalBrowser(url)
                    // The external-browser hook runs 500 ms later on the view's thread, after this
                    // method has returned true.
                    view.postDelayed({ onLoadedByExternalBrowser(url) }, 500)
                    if (!pageLoadedAtLeastOnce) {
                        goToHome(view)
                    }
                    return true
                } else {
                    if (Router.canBeRouted(context)) {
                        if (!isSpecialAccountPath(url)) {
                            // Only redirectable links stop the current load and return true;
                            // otherwise false lets the WebView load the page while the posted
                            // routing below still runs.
                            val canBeRedirected = canBeRedirected(url)
                            if (canBeRedirected) {
                                view.stopLoading()
                            }
                            // Posted so routing runs after this callback returns. Login redirects
                            // are skipped when Chimera can handle the action. A responsible-gaming
                            // link goes home if logged in, else to "/?skipLogin", and unless
                            // canHandleLink claims the link it is also routed as is.
                            view.post {
                                if (!isLoginRedirect(url) || !Chimera.canHandleAction()) {
                                    Chimera.dismissPromoOverlay()
                                    if (url.contains("responsible-gaming")) {
                                        if (UserProfileUtils.isUserLoggedIn()) {
                                            goToHome(view)
                                        } else {
                                            Router.route("/?skipLogin", LinkMetadata.Internal)
                                        }
                                    }
                                    if (!canHandleLink(url)) {
                                        Router.route(context, LinkMetadata.Internal)
                                    }
                                }
                            }
                            view.post {
                                if (canBeRedirected && Pattern.compile(
                                        RoutingPathRegexType.PATH_REGEX_OPEN_NOTIFICATION_SETTINGS.getPathRegex()
                                    ).matcher(url).find()
                                ) {
                                    goToHome(view)
                                }
                            }
                            return canBeRedirected
                        } else {
                            // Special account paths are only tracked and fall through to the
                            // account-activation check below.
                            Router.trackURL(context)
                        }
                    }

                    // Also reached for internal links the Router cannot route: only
                    // account-activation URLs return true.
                    return isAccountActivation(url)
                }
            }
        }
    }

    /**
     * Subclasses return true to keep a link from being routed through Router.route in
     * canOverrideUrl.
     */
    open fun canHandleLink(url: String?) = false

    open fun onLoadedByExternalBrowser(link: String) {
    }

    /**
     * Stops the load, then posts the route to "/" so it runs after the current WebView callback
     * finishes.
     */
    open fun goToHome(view: WebView?) {
        view?.stopLoading()
        view?.post { Router.route("/", LinkMetadata.Internal) }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler?, error: SslError) {
        // Pages with certificate errors are not loaded
        handler?.cancel()
    }

    // States reported to the callback: 0 started, 1 visible, 2 finished, 3 error
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url != null) {
            clientCallback?.onStateUpdated(view, 0)
        }
    }

    override fun onPageCommitVisible(view: WebView, url: String) {
        injectScriptFile(view)
        super.onPageCommitVisible(view, url)
        clientCallback?.onStateUpdated(view, 1)
    }

    /**
     * The cookie header such as "a=1; b=2" becomes ["a=1", "b=2"] before being saved.
     */
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        CookieManager.getInstance().getCookie(url)?.let {
            NetworkCookieManager.saveFromWebView(it.split(";").map { cookie -> cookie.trim() })
        }
        injectHybridPlugin(view)
        clientCallback?.onStateUpdated(view, 2)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
        handleError(view)
    }

    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
        super.onReceivedError(view, request, e)
        handleError(view)
    }

    fun handleError(view: WebView?) {
        clientCallback?.onStateUpdated(view, 3)
    }

    /**
     * Password reset pages get no injection. The history.back override navigates to "/closepage"
     * when there is no earlier entry, which then passes through canOverrideUrl like any other
     * link.
     */
    fun injectScriptFile(view: WebView) {
        val resetUrl = Pattern.compile(
            RoutingPathRegexType.PATH_REGEX_PASSWORD_RESET.getPathRegex()
        )
        if (resetUrl.matcher(view.url.toString()).find()) {
            return
        }
        Chimera.gameEvents?.let {
            loadUrlWithScript(view, EncodingUtils.encodeBase64NoWrap(it))
        }
        view.evaluateJavascript(
            "var historyBack = history.back; window.history.back = function () { " +
                "if(history.length > 1) {history.go(-1)} else { document.location.href = \"/closepage\" } }",
            null
        )
    }

    /**
     * The script arrives base64-encoded and is decoded in the page with atob, so quotes or line
     * breaks in it cannot break the single-quoted JavaScript literal.
     */
    fun loadUrlWithScript(view: WebView, script: String) {
        view.post {
            view.loadUrl(
                "javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    "script.innerHTML = window.atob('" + script + "');" +
                    "parent.appendChild(script)" +
                    "})()"
            )
        }
    }

    /**
     * The JSONObject's string form is a JavaScript object literal, set as
     * window.nativeWrapper.info; errors are only logged. Kept in disposables so onPause cancels a
     * pending lookup.
     */
    fun injectHybridPlugin(view: WebView) {
        disposables.add(
            Single.fromCallable { getInfoJson(CoreApplication.instance.applicationContext) }
                .ioUi()
                .subscribe(
                    { json ->
                        view.evaluateJavascript("window.nativeWrapper = {info:$json}", null)
                    },
                    { Boilerplate.logger.e(this, it) }
                )
        )
    }

    /**
     * Guarded so a second call, e.g. from onDestroyWebClient after onPause, does nothing; after
     * this, onResume must run before injectHybridPlugin can work again.
     */
    fun onPause() {
        if (!disposables.isDisposed) {
            disposables.clear()
            disposables.dispose()
        }
    }

    fun onDestroyWebClient() {
        onPause()
        clientCallback = null
    }
}
