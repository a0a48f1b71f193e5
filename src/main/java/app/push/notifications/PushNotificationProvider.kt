/*
 * Supplies Braze push settings from string resources and picks the dev key on debuggable builds,
 * otherwise the stage key. It also tells whether an incoming Firebase message comes from Braze.
 */
package app.push.notifications

import android.content.Context

import app.braze.config.BrazeSdkConfig
import com.velnedex.ballybet.R
import app.config4.AppBuildConfig

import com.braze.push.BrazeFirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class PushNotificationProvider(
    private val context: Context,
    private val appConfigurationProvider: AppBuildConfig,
) : PushNotificationContract {
    override fun isDebug(): Boolean = appConfigurationProvider.isDebuggable()

    /**
     * Reads the resources again on each call and builds a new config object each time. Blank
     * values are not checked here; isConfigValid does that.
     */
    override fun brazeSdkConfig() =
        BrazeSdkConfig(
            apiKey = context.getString(if (appConfigurationProvider.isDebuggable()) R.string.braze_dev_key else R.string.braze_stage_key),
            endpoint = context.getString(R.string.braze_url),
            fireBaseSenderId = context.getString(R.string.braze_notification_prefixed_key),
        )

    /**
     * Leaves the decision to the companion check of BrazeFirebaseMessagingService.
     */
    override fun isBrazeMessage(message: RemoteMessage) = BrazeFirebaseMessagingService.Companion.isBrazePushNotification(message)

    /**
     * True only when the URL, the sender id and the build-type key are all non-blank. The key
     * choice matches brazeSdkConfig, so both use the same key.
     */
    override fun isConfigValid(): Boolean =
        !(context.getString(R.string.braze_url).isBlank() ||
                context.getString(R.string.braze_notification_prefixed_key).isBlank() ||
                context.getString(if (appConfigurationProvider.isDebuggable()) R.string.braze_dev_key else R.string.braze_stage_key).isBlank())
}
