/*
 * Supplies this app's fixed venture settings to the base VentureConfiguration, which receives the
 * user currency entry: Spanish locale, euro currency, help and responsible gaming links, feature
 * flags, startup actions and notification setup. Most values are fixed when the object is built,
 * but the var flags can be changed later by whoever holds the instance.
 */
package com.velnedex.configuration

import android.content.Context

import com.velnedex.core.sdk.configuration.VentureConfiguration
import com.velnedex.core.sdk.features.notifications.NotificationConfiguration
import com.velnedex.core.service.FirebaseInstanceIdService
import com.velnedex.monopolycasinospain.R

import java.util.Locale

import uk.co.elrara.android.shared_preferences.persistence.base.KeyValueEntry

class VentureConfigurationImpl(
    private val context: Context,
    userCurrencyEntry: KeyValueEntry<String>
) : VentureConfiguration(userCurrencyEntry) {

    override val packageName = "com.velnedex.monopolycasinospain"
    override val locale = Locale("es", "ES")
    override val currency: String = "EUR"

    override var isGameSwitcherEnabled = false
    override val useUnicornWrapper: Boolean = true

    override val ventureId: Int = 26

    override val helpUrl: String = "https://help.venture-site.example"
    /**
     * Built from helpUrl during construction, which only works because helpUrl is declared and
     * initialised above; moved below it, the template would read null.
     */
    override val contactUsPLUrl: String = "$helpUrl/hc/es-es/articles/360013888779-contacto"
    override val responsibleGamblingUrl: String = "https://www.venture-site.example/responsiblegaming"

    /**
     * Format pattern with two %s slots: formatting it with 2 and 360 gives
     * .../scale-s2/acquisition-tile-00-w360.png.
     */
    override val acquisitionBanner: String = "/api/content/acquisition/scale-s%s/acquisition-tile-00-w%s.png"

    /**
     * Returns a one-element list whose lambda keeps the context and registers the device only when
     * it is invoked.
     */
    override fun getStartupActions(): List<() -> Unit>? = listOf { FirebaseInstanceIdService.registerDevice(context) }

    /**
     * Custom getter, so each read builds a new anonymous configuration, and its host and key
     * getters look up string resources on every access.
     */
    override val notificationConfiguration: NotificationConfiguration get() =
        object : NotificationConfiguration(context) {
            override fun notificationIconRes() = R.drawable.ic_notification

            override val adobeMarketingHost: String get() =
                context.getString(R.string.adobe_marketing_host)

            override val adobeTrackingHost: String get() =
                context.getString(R.string.adobe_tracking_host)

            override val adobeIntegrationKey: String get() =
                context.getString(R.string.adobe_integration_key)
        }
    override val demoRequiresLogin = true

    override var displayDFGsection: Boolean = false
    override var displayFreeCategory: Boolean = false
    override val displayDFGinPromotionsTab: Boolean = true
    override var supportInAppUpdate: Boolean = false
    override val promotionBannerUrl: String = "$helpUrl/hc/es-es/articles/360016334180"

    override val showRetentionHeader: Boolean = true
    override val showLastLoginGrowl: Boolean = true
    override val showSessionSummaryOnLogout: Boolean = true
}
