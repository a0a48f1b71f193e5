/*
 * Keeps a WebView's cookies in step with the app's cookie store and starts micro-app pages once
 * they load. On each resource load and again on page finish, the cookie string the platform
 * CookieManager holds for the url is copied into CookieManager2, with a callback path for
 * onboarding and verification fragments. On page finish, when a MicroAppType is set, a setUrlVars
 * call is built from MicroAppConfig and MicroAppJsFactory values chosen by the type's ordinal,
 * then loaded into the page. Link clicks are passed to UrlHandler, which decides whether the
 * WebView loads them.
 */
package com.velnedex.ballybet.webview

import logging.Logger
import cookies.CookieManager2
import af.MicroAppJsFactory
import android.util.Base64
import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import tortelio.UrlHandler
import com.fullstory.FS
import com.velnedex.ballybet.webview.api.WebViewHost
import com.velnedex.ballybet.webview.model.MicroAppType
import app.messaging3.MicroAppConfig
import help.HelpUrlProvider
import java.util.regex.Pattern
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.json.JSONObject
import java.util.Locale

/**
 * Injects per-type setUrlVars calls into micro-app pages once they finish loading, persists
 * WebView cookies in the app's cookie store, and routes navigation through UrlHandler.
 */
class BaseWebViewClient(
    val microAppConfig: MicroAppConfig,
    val microAppType: MicroAppType?,
    val startingPageName: String?,
    val sessionToken: String?,
    val microAppJSFactory: MicroAppJsFactory,
    val urlHandler: UrlHandler,
    val cookiesResolver: CookieManager2,
    val cookieManager: CookieManager,
    val webViewEventHandler: WebViewHost,
    val helpUrlProvider: HelpUrlProvider
) : WebViewClient() {

    /** The url the page was opened with, set before any page has loaded. */
    val urlTracker = UrlTracker()

    /**
     * Runs for every sub-resource, so cookies reach CookieManager2 before the page finishes;
     * onPageFinished repeats the copy for the page url itself.
     */
    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        // The copy happens only when the platform store has a cookie string for this url and the
        // url is not null.
        cookieManager.getCookie(url)?.also { cookieStorage ->
            url?.let {
                cookiesResolver.setCookiesFromString(it, cookieStorage)
            }
        }
        // Urls under the help base url also get the app's stored cookies loaded back into the
        // WebView.
        url?.takeIf { it.startsWith(helpUrlProvider.getBaseUrl()) }?.also {
            cookiesResolver.loadCookiesForWebView(it)
        }
    }

    /**
     * Works in three steps in this order: inject the micro-app script, copy the page's cookies,
     * then leave the page if the url contains a getting-started marker.
     */
    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)
        Logger.AppLogger.info("WebViewDBG onPageFinished, url: $url")
        // With no WebView or no micro-app type nothing is injected, but the cookie copy and the
        // getting-started check below still run.
        view?.let { webView ->
            microAppType?.let { type ->
                val memberId = microAppConfig.memberId
                val sessionTokenId = microAppConfig.gamingToken
                val siteName = microAppConfig.siteName
                // The shared storage map becomes a JSON object; types 0 and 1 insert it bare as an
                // object literal, while the object-style calls wrap it in single quotes so the
                // page receives it as a string.
                val cookieConsent = JSONObject(microAppJSFactory.sharedStorageProvider.getJsonMap())
                val partnerId = microAppConfig.partnerId
                // uppercase() without a locale argument is locale-independent, so "usd" gives
                // "USD" on any device.
                val currency = microAppConfig.currencyIso.uppercase()
                // Gives a BCP 47 tag from the device locale, for example "en-US".
                val locale = Locale.getDefault().toLanguageTag()

                // Branches follow the declaration order of MicroAppType
                val js = when (type.ordinal) {
                    // Positional call on the base url; memberId goes in unquoted, so the page
                    // receives it as a number literal, followed by two fixed true flags and the
                    // consent object.
                    0 -> {
                        val url = microAppJSFactory.urlUtils.resolveRelativeUrl(microAppConfig.baseUrl, type.urlPath)
                        "setUrlVars('$url',$memberId,'$sessionTokenId','$siteName','android',true,true,$cookieConsent)"
                    }
                    // Resolved against the payments url rather than the base url; with no starting
                    // page name the page opens on deposit.
                    1 -> {
                        val url = microAppJSFactory.urlUtils.resolveRelativeUrl(microAppConfig.paymentsUrl, type.urlPath)
                        val startingAction = startingPageName ?: "OPEN_DEPOSIT_PAGE"
                        "setUrlVars('$url','$memberId','$sessionTokenId','$siteName','$startingAction','android',true,$cookieConsent)"
                    }
                    // A remote bundle manifest path wins; only when no remote config or path
                    // exists is the payments url plus the type's path used.
                    2 -> {
                        val url = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.bundleManifestPath
                            ?: microAppJSFactory.urlUtils.resolveRelativeUrl(microAppConfig.paymentsUrl, type.urlPath)
                        // Defaults to the payment history page when no starting page name was
                        // given.
                        val startingAction = startingPageName ?: "OPEN_PAYMENT_HISTORY_PAGE"
                        "setUrlVars('$url','$memberId','$sessionTokenId','$siteName', '$startingAction', 'android')"
                    }
                    // Argument order differs from the other positional calls: the gaming token
                    // comes first and the constructor's sessionToken last, after the resolved url.
                    3 -> {
                        val url = microAppJSFactory.urlUtils.resolveRelativeUrl(microAppConfig.baseUrl, type.urlPath)
                        val legacyEnabled = microAppConfig.isLegacyEnabled
                        "setUrlVars('$sessionTokenId', $legacyEnabled,$memberId,'$siteName', 'android','$url', '$sessionToken')"
                    }
                    4 -> {
                        val url = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.bundleManifestPath
                            ?: microAppJSFactory.urlUtils.resolveRelativeUrl(microAppConfig.paymentsUrl, type.urlPath)
                        // Same manifest lookup as type 2, defaulting to the gaming history page.
                        val startingAction = startingPageName ?: "OPEN_GAMING_HISTORY_PAGE"
                        "setUrlVars('$url','$memberId','$sessionTokenId','$siteName', '$startingAction', 'android')"
                    }
                    5 -> {
                        // Always uses the payments url plus the type's path, with no remote
                        // manifest lookup.
                        val url = microAppJSFactory.urlUtils.resolveRelativeUrl(microAppConfig.paymentsUrl, type.urlPath)
                        val startingAction = startingPageName ?: "OPEN_W2G_HISTORY_PAGE"
                        "setUrlVars('$url','$memberId','$sessionTokenId','$siteName', '$startingAction', 'android')"
                    }
                    // Each field does its own findConfig lookup; a missing config or field is
                    // interpolated by Kotlin as the text null, so the page receives 'null'
                    // strings, not JavaScript nulls.
                    6 -> {
                        val manifestUrl = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.bundleManifestPath
                        val proposition = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.proposition
                        val jurisdiction = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.jurisdiction
                        """
                            setUrlVars({
                                "manifestUrl": '$manifestUrl',
                                "memberID": '$memberId',
                                "sessionTokenID": '$sessionTokenId',
                                "siteName": '$siteName',
                                "platform": 'android',
                                "proposition": '$proposition',
                                "authToken": '$sessionTokenId',
                                "jurisdiction": '$jurisdiction',
                                "cookieConsent": '$cookieConsent',
                                "currency": '$currency',
                                "locale": '$locale'
                            })
                        """.trimIndent()
                    }
                    // The manifest is a fixed relative path, so it resolves against whatever
                    // origin the page was served from.
                    7 -> {
                        """
                            setUrlVars({
                                "manifestUrl": '/api/content/microapp/account-summary/manifest.json',
                                "memberID": '$memberId',
                                "sessionTokenID": '$sessionTokenId',
                                "siteName": '$siteName',
                                "platform": 'android',
                                "authToken": '$sessionTokenId',
                                "cookieConsent": '$cookieConsent',
                                "currency": '$currency',
                                "locale": '$locale'
                            })
                        """.trimIndent()
                    }
                    // Raw script bytes are Base64 encoded on one line (NO_WRAP), decoded in the
                    // page with atob and appended as a script element in head; if no bytes are
                    // returned the script is an empty string.
                    8 -> microAppJSFactory.scriptProvider.readRawBytes()?.let { script ->
                        val encodedScript = Base64.encodeToString(script, Base64.NO_WRAP)
                        "javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var script = document.createElement('script');script.type = 'text/javascript';script.innerHTML = window.atob('$encodedScript');parent.appendChild(script)})()"
                    } ?: ""
                    // No script is built for this ordinal.
                    9 -> ""
                    // Authenticates with sessionId instead of the gaming token used by most other
                    // types.
                    10 -> {
                        val accessToken = microAppConfig.sessionId
                        val hex = type.hex
                        val manifestUrl = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.bundleManifestPath
                        val proposition = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.proposition
                        val jurisdiction = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.jurisdiction
                        // Builds {"hex":"<value>"} from the type's hex; it is inserted unquoted,
                        // so startingData reaches the page as an object.
                        val startingData = JSONObject("{\"hex\": \"$hex\"}")
                        """
                            setUrlVars({
                                "manifestUrl": '$manifestUrl',
                                "memberID": '$memberId',
                                "sessionTokenID": '$accessToken',
                                "siteName": '$siteName',
                                "platform": 'android',
                                "proposition": '$proposition',
                                "authToken": '$accessToken',
                                "jurisdiction": '$jurisdiction',
                                "cookieConsent": '$cookieConsent',
                                "currency": '$currency',
                                "locale": '$locale',
                                "startingActions": 'EMAIL_VERIFICATION',
                                "startingData": $startingData
                            })
                        """.trimIndent()
                    }
                    11 -> {
                        val accessToken = microAppConfig.sessionId
                        // A missing manifest path becomes an empty string here rather than the
                        // text null.
                        val manifestUrl = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.bundleManifestPath ?: ""
                        """
                            setUrlVars({
                                "manifestUrl": '$manifestUrl',
                                "memberID": '$memberId',
                                "sessionTokenID": '$accessToken',
                                "siteName": '$siteName',
                                "platform": 'android',
                                "authToken": '$accessToken',
                                "cookieConsent": '$cookieConsent',
                                "currency": '$currency',
                                "locale": '$locale'
                            })
                        """.trimIndent()
                    }
                    12 -> {
                        // OPEN_REWARD_RULES opens the terms page itself, scrolled to its bonus section.
                        var startingAction: Any = startingPageName ?: "OPEN_TERMS_AND_CONDITIONS"
                        // The manifest lookup runs before the starting action is rewritten, so it
                        // does not depend on it.
                        val manifestUrl = microAppJSFactory.remoteMfeConfigRepository.findConfig(type.name)?.bundleManifestPath ?: ""
                        // Reward rules open the terms page scrolled to the bonus section
                        val scrollTo = if (startingAction == "OPEN_REWARD_RULES") {
                            startingAction = "OPEN_TERMS_AND_CONDITIONS"
                            "bonus"
                        } else {
                            null
                        }
                        // The two templates differ only in startingData; with no starting page
                        // name the action is OPEN_TERMS_AND_CONDITIONS and no scroll target is
                        // sent.
                        if (scrollTo != null) {
                            """
                                setUrlVars({
                                    "manifestUrl": '$manifestUrl',
                                    "memberID": '$memberId',
                                    "sessionTokenID": '$sessionTokenId',
                                    "siteName": '$siteName',
                                    "ventureName": '$siteName',
                                    "platform": 'android',
                                    "authToken": '$sessionTokenId',
                                    "startingActions": '$startingAction',
                                    "partnerId": '$partnerId',
                                    "cookieConsent": '$cookieConsent',
                                    "currency": '$currency',
                                    "locale": '$locale',
                                    "startingData": {"scrollTo": '$scrollTo'}
                                })
                            """.trimIndent()
                        } else {
                            """
                                setUrlVars({
                                    "manifestUrl": '$manifestUrl',
                                    "memberID": '$memberId',
                                    "sessionTokenID": '$sessionTokenId',
                                    "siteName": '$siteName',
                                    "ventureName": '$siteName',
                                    "platform": 'android',
                                    "authToken": '$sessionTokenId',
                                    "startingActions": '$startingAction',
                                    "partnerId": '$partnerId',
                                    "cookieConsent": '$cookieConsent',
                                    "currency": '$currency',
                                    "locale": '$locale'
                                })
                            """.trimIndent()
                        }
                    }
                    else -> throw NoWhenBranchMatchedException()
                }

                @Suppress("HardCodedStringLiteral")
                val initMicroAppJs = "javascript:($js);"
                // PROMOTION loads the built string as is, SELF_EXCLUSION gets no init call, and
                // every other type loads it wrapped as javascript:(<js>);, so an empty script
                // becomes javascript:();.
                if (type == MicroAppType.PROMOTION) {
                    FS.trackWebView(webView)
                    webView.loadUrl(js)
                } else if (type != MicroAppType.SELF_EXCLUSION) {
                    Logger.AppLogger.info("INIT MFE with ${type.name}")
                    FS.trackWebView(webView)
                    webView.loadUrl(initMicroAppJs)
                }
                // Reset the background of the MFE page
                @Suppress("HardCodedStringLiteral")
                FS.trackWebView(webView)
                // Runs for every typed page, including SELF_EXCLUSION, after any init call has
                // been queued.
                webView.loadUrl("javascript:(function() { document.body.style.background = ''})();")
            }
        }
        // The page url's cookies are copied after injection, also for pages with no micro-app
        // type.
        cookieManager.getCookie(url)?.also { cookieStorage ->
            Logger.AppLogger.info("TrackingLogs - onPageFinished, url: $url - cookie received")
            val isFirstDeposit = url.matchesUrlPath("/onboarding/first-deposit")
            if (isFirstDeposit || url.matchesUrlPath("/verification") || url.matchesUrlPath("/onboarding/welcome-offer-choice")) {
                // The member id is read from the MEMBER_ID= entry wherever it sits in the cookie
                // string. For example, "a=b; MEMBER_ID=123" gives "123", and no such entry gives null.
                val firstDepositCookie = cookieStorage.split(";").map { it.trim() }.firstOrNull { it.startsWith("MEMBER_ID=") }
                val memberId = firstDepositCookie?.substringAfter("MEMBER_ID=")?.substringBefore(";")
                // The member id is passed to setTitle only from the store's callback, and it may
                // be null when no MEMBER_ID entry exists.
                cookiesResolver.setCookiesWithCallback(url, cookieStorage) {
                    webViewEventHandler.setTitle(memberId)
                }
            } else {
                // Other pages copy cookies with no callback and no title change.
                cookiesResolver.setCookiesFromString(url, cookieStorage)
            }
        }
        Pattern.compile("/?gettingstarted#")
            .matcher(url).takeIf { it.find() }?.also {
                webViewEventHandler.navigateSafely()
            }
    }

    /**
     * Only logs the error; the page stays as the WebView left it and nothing is retried.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Logger.AppLogger.error("$error", "WebViewDBG onReceivedError")
    }

    /**
     * When either argument is null it returns false, which under the WebViewClient contract lets
     * the WebView load the url itself.
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // The takeIf guarantees both values are non-null before request!! is reached; the result
        // is whatever UrlHandler returns for the url and the base url.
        return (view to request)
            .takeIf { (view, request) -> view != null && request != null }
            ?.let { (view, request) ->
                urlHandler.handle(
                    request!!.url.toString(),
                    microAppConfig.baseUrl,
                    webViewEventHandler
                )
            } ?: false
    }

    private fun String.matchesUrlPath(path: String): Boolean {
        return toHttpUrlOrNull()
            ?.fragment
            ?.substringBefore("?")
            ?.endsWith(path) == true
    }
}
