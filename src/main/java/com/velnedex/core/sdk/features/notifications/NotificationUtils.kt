package com.velnedex.core.sdk.features.notifications

import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.features.SdkFeature
import com.torvaria.android.v1.Torvaria

object NotificationUtils {

    /**
     * Returns null when the notification feature has no configuration. Otherwise it sets the Adobe
     * key and hosts on the shared Torvaria singleton.
     */
    fun getTorvaria(): Torvaria? {
        val config = CoreApplication.ventureConfiguration
                .sdkFeatureConfigurations
                ?.get(SdkFeature.NOTIFICATION) as NotificationConfiguration? ?: return null

        return Torvaria.getInstance().apply {
            integrationKey = config.adobeIntegrationKey
            marketingHost = config.adobeMarketingHost
            trackingHost = config.adobeTrackingHost
        }
    }
}
