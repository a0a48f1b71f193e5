package cookies

/**
 * The app's cookie store as the web views use it; CookieJarImpl, the OkHttp cookie jar, implements
 * it.
 */
interface CookieManager2 {
    fun setCookiesFromString(url: String, cookieString: String)
    fun loadCookiesForWebView(url: String)
    fun makeConsentCookieValue(cookieConsent: String): String
    fun clearCookies()
    fun setCookiesWithCallback(url: String, cookieString: String, callbackUponCompletion: () -> Unit)
}
