/*
 * Manages cookie consent. It shows the consent popup at most once at a time and encodes
 * per-category choices into a consent cookie string. That string is persisted for the portal
 * domain, and a stored string can be parsed back into per-category flags. The handling flag guards
 * the popup: showCookiesConsentPopup sets it and notifyConsentCompletion clears it, both under the
 * same lock, so each show must end in a completion call or later shows are ignored. Cookie strings
 * are code:value segments joined by the percent-encoded pipe %7C, ending with a timestamp and an
 * overall consent flag.
 */
package com.velnedex.core.legacy.network.api

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.velnedex.core.legacy.chimera.ChimeraOverlayFragment
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.ui.popup.cookies.CookiesConsentPopup
import com.velnedex.core.ui.popup.cookies.CookiesConsentViewModel
import com.velnedex.core.utils.DateUtils
import com.velnedex.core.utils.UrlUtils
import java.util.Date
import org.json.JSONObject

object NativeCookieManager {

    /**
     * key is the field name in the micro-app JSON; cat is the short code written into the cookie
     * string.
     */
    enum class CookieCategory(val key: String, val cat: String) {
        FUNCTIONAL_COOKIE("functional", "c1"),
        PERFORMANCE_COOKIE("performance", "c2"),
        MARKETING_COOKIE("marketing", "c3"),
    }

    private val lock = Any()

    var handling = false
        private set

    fun loadCookiePolicyPage(activity: FragmentActivity) {
        val cookieUrl = CoreApplication.getVentureConfiguration().cookiesUrl
        val targetUrl = UrlUtils.resolveURLAsString(cookieUrl)
        // If the configured URL does not resolve, no overlay is shown.
        targetUrl?.let {
            ChimeraOverlayFragment.newInstance(it).show(
                activity.supportFragmentManager,
                "overlay-chimera-fragment"
            )
        }
    }

    fun areCookiesAccepted(): Boolean {
        // True only when the stored popup value is non-empty; the value's content is not
        // inspected.
        return SharedPreferenceManager.getCookiesPopupIsDisplayed().get("").isNotEmpty()
    }

    fun isPopupForThisVenture(): Boolean {
        return RemoteVentureConfigurationManager.isFeatureEnabled(
            RemoteVentureConfigurationManager.Feature.FEATURE_COOKIES_POPUP
        )
    }

    fun showCookiesConsentPopup(fm: FragmentManager, cancelable: Boolean = true) {
        synchronized(lock) {
            // A second call while a popup is pending is ignored, so duplicate popups never stack.
            if (!handling) {
                handling = true
                CookiesConsentPopup.show(fm, cancelable)
            }
        }
    }

    fun notifyConsentCompletion(owner: FragmentActivity, accepted: Boolean) {
        synchronized(lock) {
            // Only acceptance fires eventAccepted on the activity-scoped view model, but the guard
            // is cleared on either outcome.
            if (accepted) {
                ViewModelProvider(owner).get(
                    CookiesConsentViewModel::class.java
                ).eventAccepted.call()
            }
            handling = false
        }
    }

    fun toInt(value: Boolean): Int = if (value) 1 else 0

    /**
     * Only 1 maps to true; 0, 2 or -1 all give false.
     */
    fun toBoolean(value: Int): Boolean = value == 1

    /**
     * Segments follow the map's iteration order, and categories missing from the map are left out.
     * For example, {FUNCTIONAL=true, PERFORMANCE=false} gives
     * c1:1%7Cc2:0%7Cts:<millis>%7Cconsent:true. The string is saved before it is returned.
     */
    fun buildCookie(cookieConsent: Map<CookieCategory, Boolean>): String {
        var atLeastOneAccepted = false
        val sb = StringBuilder()
        cookieConsent.forEach { (cat, consent) ->
            sb.append(cat.cat).append(":").append(toInt(consent)).append("%7C")
            if (consent) {
                atLeastOneAccepted = atLeastOneAccepted or consent
            }
        }
        sb.append("ts").append(":").append(getTimeStamp()).append("%7C")
        sb.append("consent").append(":").append(atLeastOneAccepted)
        val cookie = sb.toString()
        saveCookieConsent(cookie)
        return cookie
    }

    /**
     * Always writes all three codes as 1 in enum order, then the timestamp and consent:true, and
     * saves the result.
     */
    fun buildCookieAcceptAll(): String {
        val sb = StringBuilder()
        CookieCategory.entries.forEach { cat ->
            sb.append(cat.cat).append(":1").append("%7C")
        }
        sb.append("ts").append(":").append(getTimeStamp()).append("%7C")
        sb.append("consent").append(":").append(true)
        val cookie = sb.toString()
        saveCookieConsent(cookie)
        return cookie
    }

    /**
     * Wraps the value as the persistent consent cookie for the trimmed portal domain, with its
     * formatted expiry, and stores it in preferences.
     */
    fun saveCookieConsent(cookie: String) {
        val domain = NetworkCookieManager.trimDomain(
            CoreApplication.getConfiguration().environment().portalUrl
        )
        SharedPreferenceManager.getConsentCookie().save(
            NetworkCookieManager.buildCookie(
                domain, NetworkCookieManager.PERSISTENT_COOKIE_KEY.CONSENT_COOKIE.key, cookie,
                DateUtils.formatExpiryTime(NetworkCookieManager.PERSISTENT_COOKIE_KEY.CONSENT_COOKIE.expiryTime)
            )
        )

    }


    /**
     * Renaming the JVM getter avoids a clash with getCookieConsentMicroApps, which would otherwise
     * have the same JVM signature.
     */
    @get:JvmName("cookieConsentMicroAppsProperty")
    val cookieConsentMicroApps: JSONObject get() = getCookieConsentMicroApps()

    /**
     * Parses the stored popup value into {functional, performance, marketing} booleans; a null or
     * missing value gives false for each.
     */
    fun getCookieConsentMicroApps(): JSONObject {
        val cookieValue = SharedPreferenceManager.getCookiesPopupIsDisplayed().get()
        return JSONObject().apply {
            put(
                CookieCategory.FUNCTIONAL_COOKIE.key,
                getCategoryValue(cookieValue, CookieCategory.FUNCTIONAL_COOKIE)
            )
            put(
                CookieCategory.PERFORMANCE_COOKIE.key,
                getCategoryValue(cookieValue, CookieCategory.PERFORMANCE_COOKIE)
            )
            put(
                CookieCategory.MARKETING_COOKIE.key,
                getCategoryValue(cookieValue, CookieCategory.MARKETING_COOKIE)
            )
        }
    }

    /**
     * Takes the first %7C segment containing the code and parses the part after the colon. For
     * example, c2:0 gives false for PERFORMANCE. A matching segment without a colon or with a
     * non-numeric value throws instead of returning false.
     */
    fun getCategoryValue(cookie: String?, key: CookieCategory): Boolean {
        val categoryValue = cookie?.split("%7C")
            ?.firstOrNull { it.contains(key.cat) }
            ?.split(":")
            ?.get(1)?.toInt()
        return categoryValue?.let { toBoolean(it) } ?: false
    }

    /**
     * Milliseconds since the epoch.
     */
    fun getTimeStamp() = Date().time

}
