package cookies

import android.webkit.CookieManager

/** The web views' cookies and the app's cookie store (SharedSdk.cookiesApi). */
interface CookiesApi {
    fun cookieManager(): CookieManager

    /** Keeps a web page's cookies for the app's own requests. */
    fun setCookie(url: String, cookie: String)

    /** Gives a web view the app's cookies for the url. */
    fun syncCookies(url: String)

    fun saveCookie(url: String, cookie: String) = setCookie(url, cookie)

    fun applyCookies(url: String) = syncCookies(url)
}
