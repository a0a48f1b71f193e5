package com.velnedex.core.sdk.features.notifications

import android.content.Context
import androidx.annotation.DrawableRes
import com.velnedex.core.R

/**
 * Channel values default to string resources and may be overridden; the Adobe key and hosts
 * configure the Torvaria instance in NotificationUtils.
 */
abstract class NotificationConfiguration(private val context: Context) {

    open val channelName: String
        get() = context.getString(R.string.core_feature_notification_channel_name)

    open val channelDescription: String
        get() = context.getString(R.string.core_feature_notification_channel_description)

    open val channelId: String
        get() = context.getString(R.string.core_feature_notification_channel_id)

    @DrawableRes
    abstract fun notificationIconRes(): Int

    abstract val adobeTrackingHost: String

    abstract val adobeIntegrationKey: String

    abstract val adobeMarketingHost: String

}
