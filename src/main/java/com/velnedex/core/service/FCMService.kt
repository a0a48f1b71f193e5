/*
 * Receives Firebase push messages and, only while the notification feature is enabled, reports
 * each delivery to Torvaria and hands the data to NotificationHandler for display. The service
 * also listens for that report, and its callbacks only log failures. A new push token triggers
 * device registration.
 */
package com.velnedex.core.service

import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.features.SdkFeature
import com.velnedex.core.sdk.features.notifications.NotificationConfiguration
import com.velnedex.core.sdk.features.notifications.NotificationHandler
import com.velnedex.core.sdk.features.notifications.NotificationUtils
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.torvaria.android.v1.TorvariaAsyncRunner
import com.torvaria.android.v1.TorvariaException
import java.io.IOException
import uk.co.elrara.android.boilerplate.Boilerplate

public class FCMService : FirebaseMessagingService(), TorvariaAsyncRunner.RequestListener {

    /**
     * Null when no notification configuration exists, which turns the handleNotification call into
     * a no-op.
     */
    private val notificationHandler = (CoreApplication.ventureConfiguration.sdkFeatureConfigurations?.get(SdkFeature.NOTIFICATION) as NotificationConfiguration?)?.let { NotificationHandler() }

    override fun onCreate() {
        super.onCreate()
        if (CoreApplication.hasFeature(SdkFeature.NOTIFICATION)) {
            FirebaseApp.initializeApp(this)
        }
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        if (CoreApplication.hasFeature(SdkFeature.NOTIFICATION)) {
            val data = remoteMessage.data
            val body = remoteMessage.notification?.body

            Boilerplate.getLogger().d(this, "Notification Message Data: $data Body: $body")

            val messageId = data["_mId"]
            val deliveryId = data["_dId"]
            val trackingId = data["trackingID"]
            val channelId =data["channel_id"]

            // Messages lacking either _mId or _dId are neither tracked nor shown.
            if (messageId != null && deliveryId != null) {
                val torvariaAsyncRunner = TorvariaAsyncRunner(NotificationUtils.getTorvaria())
                // The message id must be numeric; toInt throws on anything else before the
                // notification is built.
                torvariaAsyncRunner.notifyReceive(messageId.toInt(), deliveryId, this)

                // The "_msg" data value, not the notification body, becomes the content text;
                // title and path are read from the same data map.
                notificationHandler?.handleNotification(this, data, data["_msg"], messageId, deliveryId, trackingId, channelId)
            }
        }
    }

    /**
     * Successful tracking responses are ignored.
     */
    override fun onComplete(response: String?, state: Any?) {

    }

    override fun onTorvariaException(e: TorvariaException, state: Any?) {
        logError(e)
    }

    override fun onIOException(e: IOException, state: Any?) {
        logError(e)
    }

    private fun logError(e: Exception) {
        Boilerplate.getLogger().e(this, "Could not track sent notification: $e")
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        FirebaseInstanceIdService.registerDevice(this)
    }
}
