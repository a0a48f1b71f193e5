/*
 * Routes each push message to the Braze or the Adobe handler and fans lifecycle callbacks out to
 * both. A message the Braze contract recognises goes to the Braze handler while the braze module's
 * flag is on. With that flag off it is logged and dropped. Any other message goes to the Adobe
 * handler only if the adobe module's flag is on, and is logged and dropped otherwise. Lifecycle
 * calls always reach the Adobe handler but reach the Braze handler only when its config is valid.
 */
package com.velnedex.ballybet.common.push

import app.push.PushHandler
import app.push.PushListener
import app.config4.RemoteFeatureConfigurationProvider
import logging.Logger
import app.push.notifications.PushNotificationContract
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.braze.push.notification.featureconfig.BrazePushFeatures
import com.velnedex.ballybet.push.featureconfig.AdobePushFeatures
import com.google.firebase.messaging.RemoteMessage
import app.config4.ApplicationInitializer
import core.features.isFeatureEnabled

internal class PushNotificationManager(
    private val adobePushNotificationHandler: PushHandler,
    private val brazePushNotificationHandler: PushHandler,
    private val brazeConfigurationProvider: PushNotificationContract,
    private val remoteFeatureConfigurationProvider: RemoteFeatureConfigurationProvider
): ApplicationInitializer, PushListener {

    /**
     * Lazy, so isConfigValid runs once on first use and its result is reused by initialize,
     * onStart and onStop, even if the Braze config changes later.
     */
    private val hasValidBrazeConfig by lazy { brazeConfigurationProvider.isConfigValid() }

    override fun onMessageReceived(message: RemoteMessage) {
        val isBrazeMessage = brazeConfigurationProvider.isBrazeMessage(message)
        if (isBrazeMessage && remoteFeatureConfigurationProvider.moduleRegistry.getModuleByName("braze").isFeatureEnabled(BrazePushFeatures.BRAZE_PUSH_NOTIFICATION)) {
            brazePushNotificationHandler.onMessageReceived(message)
        } else if (isBrazeMessage && remoteFeatureConfigurationProvider.moduleRegistry.getModuleByName("braze").isFeatureEnabled(BrazePushFeatures.BRAZE_PUSH_NOTIFICATION).not())  {
            Logger.appLogger.log("Braze Push message received and ignored. Message data: ${message.data} ")
        } else if (remoteFeatureConfigurationProvider.moduleRegistry.getModuleByName("adobe").isFeatureEnabled(AdobePushFeatures.ADOBE_PUSH_NOTIFICATION)) {
            adobePushNotificationHandler.onMessageReceived(message)
        } else {
            Logger.appLogger.log("Adobe Push message received and ignored. Message data: ${message.data}")
        }
    }

    override fun initialize(application: MainApplication) {
        if (hasValidBrazeConfig) {
            brazePushNotificationHandler.initialize()
        }
        adobePushNotificationHandler.initialize()
    }

    override fun onStart() {
        // onStart calls each handler's onDestroy, which for the Adobe handler re-runs device
        // registration.
        adobePushNotificationHandler.onDestroy()
        if (hasValidBrazeConfig) {
            brazePushNotificationHandler.onDestroy()
        }
    }

    override fun onStop() {
        adobePushNotificationHandler.onTokenRefresh()
        if (hasValidBrazeConfig) {
            brazePushNotificationHandler.onTokenRefresh()
        }
    }
}
