/*
 * Keeps one in-memory list of OkHttp cookies and shares it with the Android WebView cookie store.
 * OkHttp calls loadForRequest and saveFromResponse. loadForRequest first imports the WebView
 * cookies for the base URL, then refreshes the af_id and CONSENTMGR cookies, and returns the
 * cookies that match the request. saveFromResponse replaces held cookies that have the same name
 * on the same normalized domain, then writes the whole list into the WebView. The overridden entry
 * points are synchronized on the instance, while the public helpers change the list without taking
 * that lock themselves.
 */
package app.cookies

import android.webkit.CookieManager
import app.attribution.NetworkUniqueTrackerProvider
import environment.EnvironmentProvider
import logging.Logger
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import storage.SharedStorageProvider
import cookies.CookieManager2
import java.net.URL
import java.util.concurrent.TimeUnit

class CookieJarImpl(
    val environmentProviderImpl: EnvironmentProvider,
    val cookieManager: CookieManager,
    val sharedStorageProvider: SharedStorageProvider,
    val networkUniqueTrackerProvider: NetworkUniqueTrackerProvider,
) : CookieJar, CookieManager2 {

    /**
     * Cookies live only in memory. removeCookie replaces a cookie by name alone, while the other
     * update paths match on name plus normalized domain.
     */
    val cookies = mutableListOf<Cookie>()

    companion object {
        // Strips the scheme, the "m.", "www." and "play." prefixes and a trailing slash.
        @JvmStatic
        fun normalizeDomain(domain: String): String =
            domain.replace(Regex("https?://"), "")
                .replace(Regex("^m\\."), "")
                .replace(Regex("^www\\."), "")
                .replace(Regex("^play\\."), "")
                .removeSuffix("/")
    }

    @Synchronized
    override fun setCookiesFromString(url: String, cookieString: String) {
        // Parses header-style text such as "a=1; b=2". The split limit of 2 keeps '=' inside
        // values, so "t=a=b" gives the value "a=b". Every cookie is built for the base URL host,
        // whatever url is passed.
        for (entry in cookieString.split(";").map { it.trim() }) {
            val parts = entry.split("=", limit = 2)
            val name = parts.firstOrNull()?.trim()
            if (parts.size > 1 && name != null && name.isNotBlank()) {
                // Drops every held cookie with this name, on any domain, before adding the new
                // one.
                this.removeCookie(name, buildCookie(name = name, value = parts[1]))
            }
        }
    }

    @Synchronized
    override fun loadCookiesForWebView(url: String) {
        Logger.appLogger.debug("ACME COOKIES : loadCookiesForWebView $cookies")
        addConsentCookies(url.toHttpUrlOrNull(), sharedStorageProvider.storedDomain().toHttpUrlOrNull())
        for (cookie in cookies.toSet()) {
            if (url.contains(cookie.domain)) {
                cookieManager.setCookie(url, cookie.toString())
            }
        }
    }

    override fun makeConsentCookieValue(cookieConsent: String): String = buildCookie(name = "CONSENTMGR", value = cookieConsent).value

    @Synchronized
    override fun saveFromResponse(
        url: HttpUrl,
        cookies: List<Cookie>,
    ) {
        for (cookie in cookies) {
            // A cookie with an empty domain is compared as if it belonged to the normalized base
            // URL.
            val domain = cookie.domain.ifEmpty {
                normalizeDomain(environmentProviderImpl.getBaseUrl())
            }
            this.cookies.filter {
                normalizeDomain(it.domain) == normalizeDomain(domain) && it.name == cookie.name
            }.forEach { this.cookies.remove(it) }
        }
        // All incoming cookies are added as received, so duplicates within one response all stay.
        this.cookies.addAll(cookies)

        // Every held cookie, not just the new ones, is written into the WebView under the response
        // URL.
        for (cookie in this.cookies.toList()) {
            cookieManager.setCookie(url.toString(), cookie.toString())
        }
        Logger.appLogger.debug("ACME COOKIES : saveFromResponse")
    }

    @Synchronized
    override fun clearCookies() {
        Logger.appLogger.debug("ACME COOKIES : clearCookies $cookies")
        cookies.clear()
        // Null callbacks mean no completion notice is awaited.
        cookieManager.removeSessionCookies(null)
        cookieManager.removeAllCookies(null)
    }

    @Synchronized
    override fun setCookiesWithCallback(
        url: String,
        cookieString: String,
        callbackUponCompletion: () -> Unit,
    ) {
        this.setCookiesFromString(url, cookieString)
        // The callback runs on the calling thread while the lock is still held.
        callbackUponCompletion()
    }

    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        Logger.appLogger.debug("ACME COOKIES : loadForRequest $url")
        // Cookies that pages set in the WebView are imported first, so they reach OkHttp requests.
        cookieManager.getCookie(environmentProviderImpl.getBaseUrl())?.let { setCookiesFromString(environmentProviderImpl.getBaseUrl(), it) }
        removeExpiredCookies(url)
        addCustomCookie(
            name = "sent-verification-email",
            value = "true",
            url = environmentProviderImpl.getBaseUrl().toHttpUrlOrNull(),
        )
        addConsentCookies(url, sharedStorageProvider.storedDomain().toHttpUrlOrNull())
        // Cookie.matches checks domain, path and the secure flag against url.
        return cookies.filter { it.matches(url) }
    }

    fun addConsentCookies(
        url: HttpUrl?,
        storedDomainUrl: HttpUrl?,
    ) {
        val consentState = sharedStorageProvider.consentState()
        // An empty consent state adds nothing and leaves any existing CONSENTMGR cookies in place.
        if (consentState.length > 0) {
            addCustomCookie(name = "CONSENTMGR", value = consentState, url = url)
            addCustomCookie(name = "CONSENTMGR", value = consentState, url = storedDomainUrl)
        }
    }

    fun addCustomCookie(
        expirationDays: Long? = null,
        name: String,
        value: String,
        url: HttpUrl?,
    ) {
        // An old cookie is removed when its normalized domain, minus a leading dot, equals the
        // normalized host of url. A null url is compared against an empty string.
        cookies.filter { normalizeDomain(it.domain).removePrefix(".") == (url?.let { normalizeDomain(it.host) } ?: "") }
            .filter { cookie -> cookie.name == name }
            .forEach { cookies.remove(it) }
        cookies.add(
            buildCookie(
                expirationDays = expirationDays,
                name = name,
                value = value,
                url = url,
            ),
        )
        Logger.appLogger.debug("ACME COOKIES : addCustomCookie")
    }

    fun buildCookie(
        expirationDays: Long? = null,
        name: String,
        value: String,
        url: HttpUrl? = null,
    ): Cookie = Cookie.Builder().apply {
        // Only a host is set, which makes a host-only cookie. URL throws if the base URL is
        // malformed.
        domain(url?.host ?: URL(environmentProviderImpl.getBaseUrl()).host)
        name(name)
        value(value)
        path("/")
        // Expires that many days from now.
        expirationDays?.let {
            // For example, 30 days adds 2,592,000,000 ms. With no expirationDays the cookie gets
            // no expiry and OkHttp treats it as a session cookie.
            expiresAt(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(it))
        }
    }.build()

    fun removeCookie(name: String, cookie: Cookie) {
        Logger.appLogger.debug("ACME COOKIES : removeCookie")
        cookies
            .filter { cookie -> cookie.name == name }
            .run {
                cookies.removeAll(this.toSet())
            }
        cookies.add(cookie)
    }

    /**
     * Only af_id is checked. An expired af_id is dropped, and af_id is then re-added for the host
     * of url with the tracker value and a fresh 30-day expiry, whether or not it had expired.
     */
    fun removeExpiredCookies(url: HttpUrl) {
        val networkUniqueTracker = networkUniqueTrackerProvider.buildTracking()

        val afId = cookies.find { it.name == "af_id" }
        if (afId != null && (afId.expiresAt - System.currentTimeMillis()) <= 0) {
            cookies.remove(afId)
        }
        Logger.appLogger.debug("ACME COOKIES : removeExpiredCookies")
        addCustomCookie(
            expirationDays = 30,
            name = "af_id",
            value = networkUniqueTracker.value,
            url = url,
        )
    }
}
