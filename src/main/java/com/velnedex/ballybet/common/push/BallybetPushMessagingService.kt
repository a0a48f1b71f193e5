/*
 * Firebase messaging service that hands push events to the injected PushListener. Incoming
 * messages are forwarded only while the PUSH_NOTIFICATIONS feature is enabled, and the same check
 * gates registering with JackpotProvider in onCreate. A new token is logged and then passed on
 * through the listener's onStop.
 */
package com.velnedex.ballybet.common.push

import keyvalue.KeyValueStorage
import app.push.PushListener
import logging.Logger
import J7.PushMessagingServiceBase
import app.features.AppFeatureConfig
import app.modules.ModuleConfigRegistry
import com.velnedex.ballybet.config.AppFeatures
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import core.features.isFeatureEnabled
import xi.JackpotProvider

class BallybetPushMessagingService : PushMessagingServiceBase() {

    @Inject
    lateinit var sdk: ModuleConfigRegistry

    @Inject
    lateinit var pushNotificationManager: PushListener

    @Inject
    lateinit var keyValueStorage: KeyValueStorage

    override fun onCreate() {
        super.onCreate()
        if (AppFeatureConfig.appFeatures(sdk).isFeatureEnabled(AppFeatures.PUSH_NOTIFICATIONS)) {
            JackpotProvider.register(this)
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        if (AppFeatureConfig.appFeatures(sdk).isFeatureEnabled(AppFeatures.PUSH_NOTIFICATIONS)) {
            pushNotificationManager.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.appLogger.log("New push notification token received: $token")
        // In PushNotificationManager, onStop re-runs onTokenRefresh on the Adobe handler, and on
        // the Braze handler when its config is valid.
        pushNotificationManager.onStop()
    }

}
