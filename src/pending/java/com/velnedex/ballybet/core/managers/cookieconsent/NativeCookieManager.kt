/*
 * Turns per-category cookie choices into one consent string, then stores it raw, as a cookie value
 * and as a functional/performance/marketing JSON object, all through SharedStorageProvider.
 */
package com.velnedex.ballybet.core.managers.cookieconsent

import com.velnedex.ballybet.core.managers.configuration.models.cookieconsent.CookieCategory
import cookies.CookieManager
import microapps.MicroAppCookieConsentUtil
import org.json.JSONObject
import storage.SharedStorageProvider
import java.util.Date
import javax.inject.Inject

/**
 * Manager for the cookie consent, also stored in the form read by micro-apps.
 * */
class NativeCookieManager @Inject constructor(
    private val storageProvider: SharedStorageProvider,
    private val cookieManager: CookieManager,
    private val cookieConsentForMicroAppUtil: MicroAppCookieConsentUtil
) {

    fun saveCookieConsent(cookiePreferences: Map<CookieCategory, Boolean>?) {
        // A null or empty map counts as consent to all three categories.
        val preferences = if (cookiePreferences.isNullOrEmpty()) {
            mutableMapOf(
                CookieCategory.FUNCTIONAL_COOKIE to true,
                CookieCategory.PERFORMANCE_COOKIE to true,
                CookieCategory.MARKETING_COOKIE to true
            )
        } else {
            cookiePreferences
        }
        // Each entry becomes "id:1" or "id:0", joined and ended by the percent-encoded pipe %7C;
        // e.g. functional on and performance off give "<id>:1%7C<id>:0%7C".
        val categoryValues = preferences.map { item ->
            "${item.key.id}:${if (item.value) 1 else 0}"
        }.joinToString(separator = "%7C", postfix = "%7C")

        // In this branch find always returns true, so the string ends with consent:true; when
        // every value is false the category part is left out and only the timestamp and
        // consent:false remain.
        val cookieConsentValue = if (preferences.containsValue(true)) {
            categoryValues + "ts:${Date().time}%7Cconsent:${preferences.values.find { it } ?: false}"
        } else {
            "ts:${Date().time}%7Cconsent:false"
        }
        saveCookieConsent(cookieConsentValue)
    }

    private fun saveCookieConsent(consentCookieValue: String) {
        storageProvider.saveConsent(consentCookieValue)
        val encodedConsentCookieValue = cookieManager.toCookieValue(consentCookieValue)
        storageProvider.saveConsentCookie(value = encodedConsentCookieValue)
        val jsonObject = JSONObject().apply {
            put("functional", getCategoryValue(consentCookieValue, CookieCategory.FUNCTIONAL_COOKIE))
            put("performance", getCategoryValue(consentCookieValue, CookieCategory.PERFORMANCE_COOKIE))
            put("marketing", getCategoryValue(consentCookieValue, CookieCategory.MARKETING_COOKIE))
        }
        storageProvider.saveConsentJson(jsonObject.toString())
    }

    /**
     * Reads the part after the first colon of the first segment containing the category id; with
     * no such segment, as in the all-false string, the result is false.
     */
    private fun getCategoryValue(cookiePreferences: String, cookieCategory: CookieCategory): Boolean {
        return cookiePreferences.split("%7C").find { it.contains(cookieCategory.id) }?.split(":")?.get(1)?.toInt() == 1
    }
}
