/*
 * Drives a WebView that hosts web micro-apps. It decides which navigations stay inside the
 * WebView, hides the view while a page loads, and on each finished page copies that page's cookies
 * into NetworkCookieManager and injects JavaScript. Injection runs in two steps. First a bundled
 * raw resource is base64-encoded and appended as a script element in the head. Then a setUrlVars
 * call, chosen by which wrapper page the URL names, passes environment URLs, member id, gaming
 * token, site name and flags into the page. Hosts follow progress through the onPageLoading and
 * onPageLoaded lambdas.
 */
package com.velnedex.core.legacy.lobby.casino.unicorn

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView

import com.velnedex.core.R
import com.velnedex.core.legacy.network.api.NativeCookieManager
import com.velnedex.core.legacy.network.api.NetworkCookieManager
import com.velnedex.core.legacy.routing.Router
import com.velnedex.core.legacy.webview.BaseWebViewClient
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.microapps.paymenthistory.PaymentHistoryActions
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.Environment
import com.velnedex.core.utils.EncodingUtils
import com.velnedex.core.utils.IntentUtils
import com.velnedex.core.utils.VentureUtils
import com.velnedex.core.utils.link.LinkMetadata

import io.reactivex.Completable

import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.TimeUnit

import uk.co.elrara.android.boilerplate.Boilerplate

/**
 * This class provide all the code chain to support Unicorn games and UCB v2 microapp.
 *
 * @param context The Android context to use to access resources.
 * @param placeHolder The placeholder image
 * @param handleViewVisibility Set to `false` if the visibility of the view and placeholder should not be set by this code
 * @param nativePlatformPaymentsSupported Set to `true` to inform the web code that native platform payments are supported
 */
class UnicornWebViewClient(val context: Context,
                           val placeHolder: ImageView?,
                           val handleViewVisibility: Boolean = true,
                           val microAppAction: String,
                           val nativePlatformPaymentsSupported: Boolean = false,
                           val unicornCallBack: UnicornManagerCallback?) : BaseWebViewClient() {

    /**
     * Called when the page has finished loading i.e. it is ready to be displayed.
     */
    var onPageLoaded: (() -> Unit)? = null

    /**
     * Called when the WebView page has started loading.
     */
    var onPageLoading: (() -> Unit)? = null

    /**
     * Checks if a URL can be overridden by the WebView or should be processed differently
     */

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A missing view or request leaves the navigation to the WebView itself.
        view ?: return false
        request ?: return false
        val urlString = request.url.toString()
        return canOverrideUrl(view, urlString)
    }

    /**
     * Returns true when the app takes over the URL and false when the WebView should load it. URLs
     * accepted by checkIfUrlIsEmailAddress open through IntentUtils. Strings that java.net.URL
     * cannot parse stay in the WebView, as does any path containing "verification" or
     * "onboarding". Every other URL closes the overlay and is routed in the app, so
     * /onboarding/welcome stays in place while /promotions goes to Router.
     */
    fun canOverrideUrl(view: WebView, urlString: String): Boolean {

        if (checkIfUrlIsEmailAddress(urlString)) {
            IntentUtils.handleEmailAddress(view.context, urlString)
            // It has handled the request
            return true
        }

        val url = try {
            URL(urlString)
        } catch (e: MalformedURLException) {
            return false
        }
        val path = url.path

        if (path.contains("verification")) {
            return false
        }

        if (path.contains("onboarding")) {
            return false
        }

        // Posting runs the dismissal and routing on the view's message queue, after this method
        // has already returned true.
        view.post {
            unicornCallBack?.onDismissOverlay()
            Router.route(url, LinkMetadata.Internal)
        }
        // It has handled the request
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        onPageLoading?.invoke()

        // The view stays invisible until onPageFinished shows it again; the placeholder is not
        // touched here.
        if (handleViewVisibility) {
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Calls the script injection to finish setting up the WebView page and obtain session cookies
     */
    override fun onPageFinished(view: WebView, url: String) {

        if (handleViewVisibility) {
            placeHolder?.visibility = View.GONE
            view.visibility = View.VISIBLE
        }

        // CookieManager gives this URL's cookies as one string or null. For example, "a=1; b=2" is
        // split on semicolons and trimmed into "a=1" and "b=2" before saving.
        val cookies = CookieManager.getInstance().getCookie(url)
        if (cookies != null) {
            val cookieList: List<String> = cookies.split(";").map { it.trim() }
            NetworkCookieManager.saveFromWebView(cookieList)
        }

        injectScriptFile(view)

        // onPageLoaded fires two seconds after the scripts were queued, not when they finish
        // running. With no scheduler given, delay runs the lambda on RxJava's computation
        // scheduler rather than the main thread.
        Completable.complete()
            .delay(2, TimeUnit.SECONDS)
            .subscribe {
                onPageLoaded?.invoke()
            }

        hideWebCloseButton(view)
    }

    /**
     * Both checks reduce to whether the current URL contains "onboarding". On those pages the
     * first element marked data-qa="close-header" is hidden.
     */
    fun hideWebCloseButton(view: WebView) {
        val url = view.url ?: return
        if (url.contains("onboarding/first-deposit") || url.contains("onboarding")) {
            view.loadUrl("""javascript:(function() { document.querySelectorAll('[data-qa="close-header"]')[0].style.visibility = "hidden"})();""")
        }
    }

    /**
     * The promotion events file is sent base64-encoded and decoded in the page with atob, so its
     * quotes or line breaks cannot end the single-quoted JavaScript string. When no bytes come
     * back, only the wrapper step runs.
     */
    fun injectScriptFile(view: WebView) {
        getRawPromotionEventsFile()?.also { promotionEventsFile ->
            val base64 = EncodingUtils.encodeBase64NoWrap(promotionEventsFile)
            view.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    "script.innerHTML = window.atob('$base64');" +
                    "parent.appendChild(script)})()")
        }
        // The branch is picked from the WebView's current URL, not the url passed to
        // onPageFinished.
        view.url?.also { url ->
            injectWrapperScript(view, url)
        }
    }

    /**
     * Injects appropriate vars wrapper
     */
    fun injectWrapperScript(view: WebView, url: String) {
        // All branches share these values and interpolate them as text, so a null member id or
        // token appears in the script as the literal null.
        val environment = CoreApplication.configuration.environment()
        val memberId = SharedPreferenceManager.memberId.get()
        val gamingToken = SharedPreferenceManager.gamingToken.get()
        val cookieConsentMicroApps = NativeCookieManager.cookieConsentMicroApps

        val ventureWebsiteName = VentureUtils.findVentureWebsiteName()

        // params setup for payments lobby
        if (url.contains("api/native/paymentsLobby_V4.html")) {
            // Arguments are positional, so their order must match the page's setUrlVars. The last
            // two values are written unquoted, as JavaScript literals.
            val paymentsUrl = "https://${environment.paymentsUrl}/payments-lobby/payments-lobby-app.js"
            val script = "setUrlVars('$paymentsUrl'," +
                    "'$memberId'," +
                    "'$gamingToken'," +
                    "'$ventureWebsiteName'," +
                    "'$microAppAction'," +
                    "'android'," +
                    "$nativePlatformPaymentsSupported," +
                    "$cookieConsentMicroApps" +
                    ")"
            injectScript(script, view)

        } else if (url.contains("api/native/onboardingWrapper_V2.html")
                || (url.contains("onboarding/first-deposit") || url.contains("onboarding/welcome-offer-choice"))
        ) {
            // Covers the onboarding wrapper and the onboarding pages themselves. The member id
            // goes in unquoted, and the background is white instead of the default black.
            val paymentsUrl = environment.portalUrl + "microapp/onboarding"
            val siteName = getSiteName(environment)
            val script = "setUrlVars('$paymentsUrl',$memberId,'$gamingToken','$siteName','android',$nativePlatformPaymentsSupported,true)"
            injectScript(script, view, "white")

            // params setup for responsible gambling
        } else if (url.contains("api/native/responsibleGamblingWrapper_V2.html")) {
            val ucbUrl = environment.portalUrl + "experience/responsible-gaming/bundle"
            val siteName = getSiteName(environment)
            // A member id of 0 counts as logged out, the same as a null one.
            val isMemberLoggedIn = memberId != null && memberId != 0
            val script = "setUrlVars('$gamingToken', $isMemberLoggedIn,$memberId,'$siteName', 'android','$ucbUrl', '$microAppAction')"
            injectScript(script, view)

            //params setup for payment history
        } else if (url.contains("api/native/paymentHistoryAppWrapper_V1.html")) {
            val paymentHistoryAppUrl = "https://${environment.paymentsUrl}/payment-history-app/payment-history-app.js"
            val siteName = getSiteName(environment)
            // The action is passed as the enum constant's name text.
            val action = PaymentHistoryActions.OPEN_PAYMENT_HISTORY_PAGE.name
            val script = "setUrlVars('$paymentHistoryAppUrl','" +
                    "$memberId','" +
                    "$gamingToken','" +
                    "$siteName', '" +
                    "$action', 'android')"
            injectScript(script, view)

            // params setup for OTP Setup
        } else if (url.contains("api/native/unifiedMFE_V1.html")) {
            val otpConfiguration = RemoteVentureConfigurationManager.otpConfiguration
            // The mock wrapper path is used only when that preference is set. Without an OTP
            // configuration the path is null, and wrapperUrl then ends in the text null.
            val otpWrapperPath = if (otpConfiguration != null) {
                if (SharedPreferenceManager.hasOTPMockWrapperPath.get(false)) {
                    otpConfiguration.pelveDexMockWrapperPath
                } else {
                    otpConfiguration.pelveDexWrapperPath
                }
            } else null

            val wrapperUrl = environment.portalUrl + otpWrapperPath
            val siteName = getSiteName(environment)
            // The fifth argument is an empty string, where the payment history branch passes an
            // action.
            val script = "setUrlVars('$wrapperUrl','" +
                    "$memberId','" +
                    "$gamingToken','" +
                    "$siteName', '" +
                    "', 'android', " +
                    "$nativePlatformPaymentsSupported," +
                    "$cookieConsentMicroApps)"

            injectScript(script, view)
        } else if (url.contains("api/native/unifiedMFE_V2.html")) {
            // This page takes one object literal instead of positional arguments, with a
            // site-relative manifest path. gamingToken fills both sessionTokenID and authToken.
            val manifestUrl = "/api/content/microapp/account-summary/manifest.json"
            val siteName = getSiteName(environment)

            val script = """setUrlVars({"manifestUrl": '$manifestUrl',"memberID": '$memberId',"sessionTokenID": '$gamingToken',"siteName": '$siteName',"platform": 'android',"authToken": '$gamingToken',"cookieConsent": '$cookieConsentMicroApps'})"""
            injectScript(script, view)
        }
    }

    fun getSiteName(environment: Environment): String {
        return environment.ventureName
    }

    /**
     * These are two separate loadUrl calls: the given script runs first, then the body background
     * is set to the given CSS colour.
     */
    fun injectScript(script: String, view: WebView, background: String = "black") {
        // 1. inject script
        view.loadUrl("javascript:($script);")

        // 2. set background
        view.loadUrl("javascript:(function() { document.body.style.background = '$background'})();")
    }

    /**
     * Sizes the buffer with available() and reads once. An IOException is logged rather than
     * thrown, and null comes back only when it happens before the buffer is allocated.
     */
    fun getRawPromotionEventsFile(): ByteArray? {
        var fileData: ByteArray? = null
        try {
            val stream = context.resources.openRawResource(R.raw.promotion_events)
            fileData = ByteArray(stream.available())
            stream.read(fileData)
            stream.close()
        } catch (ex: IOException) {
            Boilerplate.logger.e(this, ex)
        }

        return fileData
    }
}
