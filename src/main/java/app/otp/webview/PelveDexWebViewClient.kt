/*
 * Drives a WebView that hosts the OTP setup page. It copies WebView cookies into cookiesResolver
 * as resources and pages load. When a page finishes, it injects a setUrlVars call carrying the
 * manifest URL, member id, session token and site name. Every value in that script is read from
 * the given LoginConfig again on each finished page. Load errors are only logged.
 */
package app.otp.webview

import android.webkit.CookieManager
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.fullstory.FS
import cookies.CookieManager2
import logging.Logger
import login.LoginConfig
import otp.OtpSetupVariables

class PelveDexWebViewClient(
    val cookieManager: CookieManager,
    val cookiesResolver: CookieManager2,
    private val pelveDexJavascriptInitScriptProvider: LoginConfig
) : WebViewClient() {

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)

        // getCookie returns null when the WebView holds no cookies for the url, and then nothing
        // is synced.
        val cookiesString = cookieManager.getCookie(url)
        if (cookiesString != null) url?.let { cookiesResolver.setCookiesFromString(it, cookiesString) }

    }

    override fun onPageFinished(view: WebView?, url: String) {
        super.onPageFinished(view, url)

        // The script is injected only when a view is supplied, while the cookie sync at the end
        // runs either way.
        view?.let {
            val envs = pelveDexJavascriptInitScriptProvider.environmentProvider.getActiveEnvironment()
            with(pelveDexJavascriptInitScriptProvider.loginStorage) {
                val envelope = memberData

                // Without stored member data, the page receives member id 0 and an empty session
                // token instead of failing.
                val variables = OtpSetupVariables(
                    memberId = envelope?.id ?: 0,
                    sessionToken = envelope?.sessionIdentity ?: "",
                    siteName = envs.websiteName
                )

                val script =
                    "setUrlVars({" +
                            "\"manifestUrl\": '${pelveDexJavascriptInitScriptProvider.otpConfigurationManager.getConfig().manifestUrl}'," +
                            "\"memberID\": '${variables.memberId}'," +
                            "\"sessionTokenID\": '${variables.sessionToken}'," +
                            "\"siteName\": '${variables.siteName}'," +
                            "\"platform\": 'android'," +
                            "})"
                // Wrapping the script in a javascript: URL makes loadUrl run it in the current
                // page instead of navigating away.
                val url = "javascript:(${script});"
                FS.trackWebView(it)
                it.loadUrl(url)
                FS.trackWebView(it)
                // Clears any inline background style on the page body after the variables are set.
                it.loadUrl("javascript:(function() { document.body.style.background = ''})();")
            }
        }
        // Also syncs cookies for the finished page's own url.
        val cookiesString = cookieManager.getCookie(url)
        if (cookiesString != null) cookiesResolver.setCookiesFromString(url, cookiesString)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        Logger.appLogger.e("OTP setup WEB VIEW ERROR $error")
    }
}
