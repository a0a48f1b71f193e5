package com.velnedex.core.legacy.network.api

import android.webkit.CookieManager
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.DateUtils
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * As an object, a single cookieStore is shared by every client that installs this jar.
 */
object NetworkCookieManager : CookieJar {

    enum class COOKIE_KEY(val key: String) {
        /**key for JSESSIONID cookie which is a session specific cookie*/
        JSESSION_ID_COOKIE("JSESSIONID"),
        /**key for SESSION-ID cookie which is a session specific cookie*/
        SESSION_ID_COOKIE("SESSION-ID")
    }

    /**
     * PERSISTENT_COOKIE_KEY
     * enum class defines all our persistent cookies with their key and expiry time
     */
    enum class PERSISTENT_COOKIE_KEY(val key: String, val expiryTime: Long) {
        /**key for CONSENTMGR which is our consent cookie*/
        CONSENT_COOKIE("CONSENTMGR", 365L),
        /**key for the sent-verification-email cookie*/
        VERIFICATION_EMAIL_COOKIE("sent-verification-email", 365L),
        /**key for the af_id cookie*/
        AF_COOKIE("af_id", 30L)
    }

    /**
     * Portal host from configuration, trimmed; saveFromResponse uses it when an incoming cookie
     * has an empty domain.
     */
    fun getDomain(): String {
        return trimDomain(CoreApplication.configuration.environment().portalUrl)
    }

    /**
     * Builds a path "/" cookie with no expiry for the portal domain and puts it in place of every
     * stored cookie with that name, whatever its domain. A blank name other than JSESSIONID is
     * ignored.
     */
    fun createSessionCookie(cookieName: String, cookieValue: String) {
        val domain = trimDomain(CoreApplication.configuration.environment().portalUrl)
        when (cookieName) {
            COOKIE_KEY.JSESSION_ID_COOKIE.key -> {
                // JSESSIONID is also kept in the jsessionid field, which only clearCookies(true)
                // resets.
                jsessionid = buildCookie(domain = domain, session = cookieValue, cookieName = cookieName)
                removeCookie(cookieName, jsessionid)
            }
            else -> {
                if (cookieName.isNotBlank()) {
                    removeCookie(cookieName, buildCookie(domain = domain, session = cookieValue, cookieName = cookieName))
                }
            }
        }
    }

    /**
     * Deletes all stored cookies with this name across all domains, then adds the given one, so
     * passing null only deletes.
     */
    fun removeCookie(cookieName: String, cookie: Cookie?) {
        cookieStore.removeAll(cookieStore.filter { it.name == cookieName })
        cookie?.also { cookieStore.add(it) }
    }

    @JvmField
    val cookieStore = arrayListOf<Cookie>()

    /**
     * variable for JSESSIONID cookie which is a session specific cookie
     */
    @JvmField
    var jsessionid: Cookie? = null

    /**
     * The session step always runs: by default only JSESSIONID and SESSION-ID survive. Persistent
     * preferences are dropped only when asked.
     */
    @Synchronized
    fun clearCookies(clearSessionCookies: Boolean = false, clearPersistentCookies: Boolean = false) {
        handleSessionCookieRetention(clearSessionCookies)
        if (clearPersistentCookies) {
            SharedPreferenceManager.apply {
                consentCookie.drop()
                sentEmailVerificationCookie.drop()
                trackerUniqueIdCookie.drop()
            }
        }
    }

    /**
     * With clearAll false, the first JSESSIONID and the first SESSION-ID entry are kept (from any
     * domain) and the jsessionid field is left as is.
     */
    fun handleSessionCookieRetention(clearAll: Boolean) {
        if (clearAll) {
            jsessionid = null
            cookieStore.clear()
        } else {
            val jsession = cookieStore.firstOrNull { it.name == COOKIE_KEY.JSESSION_ID_COOKIE.key }
            val sessionId = cookieStore.firstOrNull { it.name == COOKIE_KEY.SESSION_ID_COOKIE.key }
            cookieStore.apply {
                clear()
                jsession?.also { add(it) }
                sessionId?.also { add(it) }
            }
        }
    }

    /**
     * Each string is split on every "=": the name is the trimmed first piece and the value is only
     * the second piece, untrimmed. So "JSESSIONID=abc" stores abc, "a=b=c" stores b, and a string
     * without "=" is skipped.
     */
    @Synchronized
    fun saveFromWebView(cookies: List<String>) {
        cookies.forEach { cookie ->
            val temp = cookie.split("=")
            temp.firstOrNull()?.trim()?.also {
                if (temp.size > 1) { // If we have more than one item, we have a value
                    val sessionId = temp[1]
                    createSessionCookie(it, sessionId)
                }
            }
        }
    }

    /**
     * For each incoming cookie, drops stored cookies with the same name and the same trimmed
     * domain. An empty domain counts as the portal domain.
     */
    @Synchronized
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        cookies.forEach { cookie ->
            cookieStore.run {
                var cookieDomain = cookie.domain
                if (cookieDomain.isEmpty()) {
                    cookieDomain = getDomain()
                }
                val toRemove = filter {
                    trimDomain(it.domain) == trimDomain(cookieDomain) && it.name == cookie.name
                }
                toRemove.forEach { remove(it) }
            }
        }
        // Adding after the removal loop keeps cookies of the same batch from removing each other.
        cookieStore.addAll(cookies)
    }

    /**
     * For each configured tracker id, refreshes an expired stored cookie with a new AF_COOKIE
     * expiry and copies it into the store for this host. The ?: branch runs both when no map is
     * stored and when the map has no entry for this id, because let returns the result of also,
     * which is null then.
     */
    fun setTrackerUniqueIdCookie(url: HttpUrl) {
        CoreApplication.configuration.acquisitionTracker().uniqueTrackerIds().forEach { uniqueTrackerId ->
            SharedPreferenceManager.apply {
                trackerUniqueIdCookie.get()?.let { trackerMap ->
                    trackerMap[uniqueTrackerId.name]?.also {
                        // expiresAt is epoch milliseconds, so a zero or negative difference means
                        // expired.
                        if (it.expiresAt - System.currentTimeMillis() <= 0) {
                            trackerUniqueIdCookie.drop()
                            trackerMap[uniqueTrackerId.name] = buildCookie(
                                domain = getDomain(url),
                                session = it.value,
                                cookieName = it.name,
                                expiryTime = DateUtils.formatExpiryTime(
                                    PERSISTENT_COOKIE_KEY.AF_COOKIE.expiryTime
                                )
                            )
                        }
                        // Name and value come from the old cookie, but the expiry is read back
                        // from the map, so a refreshed expiry reaches the store.
                        addCustomCookie(url, it.name, it.value, trackerMap[uniqueTrackerId.name]?.expiresAt ?: it.expiresAt)
                    }
                } ?: run {
                    trackerUniqueIdCookie
                        .get(linkedMapOf()).also {
                            it[uniqueTrackerId.name] = buildCookie(
                                domain = getDomain(url),
                                session = uniqueTrackerId.value,
                                cookieName = uniqueTrackerId.name,
                                expiryTime = DateUtils.formatExpiryTime(
                                    PERSISTENT_COOKIE_KEY.AF_COOKIE.expiryTime
                                )
                            )
                        }
                    addCustomCookie(
                        url,
                        uniqueTrackerId.name,
                        uniqueTrackerId.value,
                        DateUtils.formatExpiryTime(PERSISTENT_COOKIE_KEY.AF_COOKIE.expiryTime)
                    )
                }
            }
        }
    }

    /**
     * Persistent cookies are pushed into the store first so that the filter below can return them.
     */
    @Synchronized
    override fun loadForRequest(url: HttpUrl): List<Cookie> {
        addSentEmailVerificationCookie(url)
        setTrackerUniqueIdCookie(url)

        return arrayListOf<Cookie>().apply {
            cookieStore.forEach {
                val httpOnly = it.httpOnly
                if (matchesDomain(getDomain(url), trimDomain(it.domain)) &&
                    (!it.secure || url.isHttps)
                ) {
                    add(it)
                }
            }
        }
    }

    /**
     * Writes into the WebView manager instead of returning a list. It also adds remote custom
     * cookies, and the consent cookie for both the request host and the payments host.
     */
    @Synchronized
    fun loadForRequest(url: HttpUrl, manager: CookieManager) {
        addSentEmailVerificationCookie(url)

        RemoteVentureConfigurationManager.customRemoteCookies?.forEach { (key, value) ->
            addCustomCookie(url, key, value)
        }

        setTrackerUniqueIdCookie(url)
        // toHttpUrl below throws IllegalArgumentException if this string is not a valid URL.
        val urlString = "https://" + CoreApplication.configuration.environment().paymentsUrl
        SharedPreferenceManager.apply {
            consentCookie.get()?.also { consentCookie ->
                if (consentCookie.expiresAt - System.currentTimeMillis() <= 0) {
                    // An expired consent cookie is dropped and not sent anywhere.
                    this.consentCookie.drop()
                } else {
                    addCustomCookie(url, PERSISTENT_COOKIE_KEY.CONSENT_COOKIE.key, consentCookie.value, consentCookie.expiresAt)
                    addCustomCookie(
                        urlString.toHttpUrl(),
                        PERSISTENT_COOKIE_KEY.CONSENT_COOKIE.key,
                        consentCookie.value,
                        consentCookie.expiresAt
                    )
                    // Cookie.toString gives a Set-Cookie style string, which setCookie takes for
                    // the payments URL.
                    manager.setCookie(
                        urlString,
                        buildCookie(
                            domain = trimDomain(urlString),
                            session = consentCookie.value,
                            cookieName = PERSISTENT_COOKIE_KEY.CONSENT_COOKIE.key,
                            expiryTime = consentCookie.expiresAt
                        ).toString()
                    )
                }
            }
        }

        // Sets every matching store cookie, including those just added above, on the manager under
        // the full request URL.
        cookieStore.filter {
            var domain = trimDomain(it.domain)
            if (domain.startsWith(".")) {
                domain = domain.substring(1)
            }
            matchesDomain(getDomain(url), domain) && (!it.secure || url.isHttps)
        }.map {
            manager.setCookie(url.toString(), it.toString())
        }
    }

    /**
     * Always ensures a "sent-verification-email=true" cookie for this host. A missing or expired
     * stored cookie is replaced by one with a new VERIFICATION_EMAIL_COOKIE expiry. The stored
     * value is never read, and "true" is always sent.
     */
    fun addSentEmailVerificationCookie(url: HttpUrl) {
        val expiredDate = DateUtils.formatExpiryTime(PERSISTENT_COOKIE_KEY.VERIFICATION_EMAIL_COOKIE.expiryTime)
        SharedPreferenceManager.apply {
            sentEmailVerificationCookie.get()?.also { emailCookie ->
                var cookieExpiry = emailCookie.expiresAt
                if (emailCookie.expiresAt - System.currentTimeMillis() <= 0) {
                    sentEmailVerificationCookie.drop()
                    cookieExpiry = expiredDate
                    sentEmailVerificationCookie.save(
                        buildCookie(
                            domain = getDomain(url),
                            cookieName = PERSISTENT_COOKIE_KEY.VERIFICATION_EMAIL_COOKIE.key,
                            session = "true",
                            expiryTime = expiredDate
                        )
                    )
                }
                addCustomCookie(url, PERSISTENT_COOKIE_KEY.VERIFICATION_EMAIL_COOKIE.key, "true", cookieExpiry)
            } ?: run {
                sentEmailVerificationCookie.apply {
                    save(
                        buildCookie(
                            domain = getDomain(url),
                            cookieName = PERSISTENT_COOKIE_KEY.VERIFICATION_EMAIL_COOKIE.key,
                            session = "true",
                            expiryTime = expiredDate
                        )
                    )
                }
                addCustomCookie(url, PERSISTENT_COOKIE_KEY.VERIFICATION_EMAIL_COOKIE.key, "true", expiredDate)
            }
        }
    }

    /**
     * Matches the exact domain or a subdomain on a dot boundary. Against example.com,
     * shop.example.com matches and myexample.com does not.
     */
    private fun matchesDomain(host: String, cookieDomain: String): Boolean {
        val domain = cookieDomain.removePrefix(".")
        return host == domain || host.endsWith(".$domain")
    }

    /**
     * A null url gives an empty string.
     */
    fun getDomain(url: HttpUrl?): String {
        return if (url != null) {
            trimDomain(url.host)
        } else {
            ""
        }
    }

    fun trimDomain(domain: String): String {
        var trimmedDomain = domain.replace("https?://".toRegex(), "").replace("^m\\.".toRegex(), "").replace("^www\\.".toRegex(), "").replace("^play\\.".toRegex(), "")
        if (trimmedDomain.endsWith("/")) {
            trimmedDomain = trimmedDomain.substring(0, trimmedDomain.length - 1)
        }

        // A portal's port (one on this machine) is no part of a cookie's domain.
        trimmedDomain = trimmedDomain.substringBefore(':')
        return trimmedDomain
    }

    /**
     * Replaces cookies of this name whose trimmed, dot-stripped domain equals the host, then adds
     * a fresh one. With a null expiresAt the new cookie has no set expiry.
     */
    fun addCustomCookie(url: HttpUrl, cookieName: String, cookieValue: String, expiresAt: Long? = null) {
        cookieStore.filter {
            var domain = trimDomain(it.domain)
            if (domain.startsWith(".")) {
                domain = domain.substring(1)
            }
            domain == getDomain(url) && it.name == cookieName
        }.map {
            cookieStore.remove(it)
        }

        cookieStore.add(
            buildCookie(
                domain = getDomain(url),
                session = cookieValue,
                cookieName = cookieName,
                expiryTime = expiresAt
            )
        )
    }

    /**
     * OkHttp's Builder throws IllegalArgumentException for a name or value with surrounding
     * whitespace, or a domain that is not a valid host, such as the empty string.
     */
    fun buildCookie(domain: String, cookieName: String, session: String, expiryTime: Long? = null): Cookie = Cookie.Builder()
        .domain(domain)
        .name(cookieName)
        .value(session)
        .path("/")
        .apply {
            // expiresAt marks the cookie persistent; the value is an absolute epoch-millisecond
            // instant.
            expiryTime?.also {
                expiresAt(it)
            }
        }
        .build()
}
