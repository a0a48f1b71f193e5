/*
 * Defines per-venture defaults that subclasses override, covering locale and currency, feature
 * flags, URLs and rating popup thresholds, while packageName and notificationConfiguration stay
 * abstract. Both format methods build currency formatters from the shared locale; one uses the
 * stored user currency and the other a caller-given code. Geo verification and the inactivity
 * timeout are read from SharedPreferenceManager on every access rather than held as fixed values.
 */
package com.velnedex.core.sdk.configuration

import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.features.SdkFeature
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

@Suppress("PropertyName")
abstract class VentureConfiguration(private val userCurrencyEntry: KeyValueEntry<String>) :
    StartupActionHolder {
    open val locale: Locale = Locale("en", "GB")
    open val currency: String = "GBP"
    open val acquisitionBanner: String = ""
    open val demoRequiresLogin = true
    open val isNJVenture = false
    open val ratingPopupThreshold = mapOf(
        "first" to 8,
        "second" to 12,
        "more" to 30,
        "no_thanks" to 120
    )
    open val pointsEnabled = true
    open val partnerId: Int? = 0
    /**
     * Takes the value partnerId returns while this base class is being constructed, so by default
     * it is 0.
     */
    open val ventureId: Int? = partnerId
    open val displayRatingReviewPopup = true
    open val helpUrl = ""
    open val contactUsPLUrl = ""
    open val geoVerificationRequired = true
    open val isGameSwitcherEnabled = true
    open val supportInAppUpdate = true
    open val responsibleGamblingUrl: String = ""
    open val displayAcquisitionSection = true
    open val displayFreeCategory = true
    open val displayDFGsection = true
    open val cookiesUrl = "api/content/cookie-policy/index.html"
    open val loyaltyPointsUrl = "shopofjoy"
    open val isGeoComplyEnabled: Boolean
        get() = false
    open val vaultRewardsBanner = ""
    open val useUnicornWrapper = false
    open val shouldInjectHeroBanner = false
    abstract val packageName: String
    open val isDateUSFormat = false
    open val onboardingConfigurationUrl: String = "/api/native/on-boarding/InductionConfiguration.json"
    open val geolocationConfigurationUrl: String = "/api/native/on-boarding/GeoLocationConfiguration.json"
    open val ballysCompanyLogoUrl: String = "api/native/icons/login_screen/a_ballys_company_white/scale-s%s/a_ballys_company_white.png"
    open val showRetentionHeader = false
    open val startDFGwithExpandedInfo = false
    open val showLogoutCompliancePopup = false
    open val displayDFGinPromotionsTab = false
    open val isVaultEnabled = false
    open val heroBannerWithText = false
    open val requiresAgeVerification = false
    open val showLastLoginGrowl = false
    open val showSessionSummaryOnLogout = false
    open val communityJackpotsEnabled = false
    open val promotionBannerUrl = ""

    abstract val notificationConfiguration: Any
    /**
     * As a getter, the map is rebuilt on every read; by default it maps only NOTIFICATION to
     * notificationConfiguration.
     */
    open val sdkFeatureConfigurations: Map<SdkFeature, Any>
        get() = mapOf(
            SdkFeature.NOTIFICATION to notificationConfiguration
        )

    /**
     * Uses the stored user currency code and falls back to the default currency of locale, so
     * en_GB with nothing stored gives GBP. Currency.getInstance throws IllegalArgumentException
     * for a code that is not ISO 4217.
     */
    fun getUserCurrencyFormat(showCentsIfZero: Boolean = true): NumberFormat {
        val currencyCode =
            userCurrencyEntry.maybe().orElseGet { NumberFormat.getInstance(locale).currency.currencyCode }
        return NumberFormat.getCurrencyInstance(locale).apply {
            currency = Currency.getInstance(currencyCode)

            // Setting zero fraction digits drops every decimal, not only zero cents: in en_GB both
            // 12.00 and 12.40 format as £12.
            if (!showCentsIfZero) {
                minimumFractionDigits = 0
                maximumFractionDigits = 0
            }
        }
    }

    /**
     * The symbol comes from the caller's code, while grouping and symbol placement still follow
     * locale.
     */
    fun getJackpotCurrencyFormat(currencyCode: String, showCentsIfZero: Boolean = true): NumberFormat {
        return NumberFormat.getCurrencyInstance(locale).apply {
            currency = Currency.getInstance(currencyCode)

            if (!showCentsIfZero) {
                minimumFractionDigits = 0
                maximumFractionDigits = 0
            }
        }
    }

    /**
     * Reads the stored flag on each call and returns true when it is unset; this function is
     * separate from the property of the same name.
     */
    open fun geoVerificationRequired(): Boolean {
        return SharedPreferenceManager.geoVerificationEnabled.get(true)
    }

    /**
     * Builds the Play Store listing link from packageName, which a subclass must supply.
     */
    open fun downloadURL() = "https://play.google.com/store/apps/details?id=$packageName"

    /**
     * Reads from preferences on each access and returns 15 when no timeout is stored.
     */
    open val inactivityTimeout: Long
        get() = SharedPreferenceManager.autoLogoutTimeout.get(15L).toLong()
}
