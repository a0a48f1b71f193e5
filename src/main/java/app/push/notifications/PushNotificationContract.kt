package app.push.notifications

import app.braze.config.BrazeSdkConfig
import com.google.firebase.messaging.RemoteMessage

/** Braze push settings and the test that tells a Braze message from a campaign one. */
interface PushNotificationContract {
    fun isDebug(): Boolean

    fun brazeSdkConfig(): BrazeSdkConfig

    fun isBrazeMessage(message: RemoteMessage): Boolean

    fun isConfigValid(): Boolean
}
