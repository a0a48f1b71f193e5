/*
 * Shows Adobe Campaign push messages as notifications and registers the device token with Adobe
 * Campaign. A received message is dropped unless it carries both _dId and _mId. Otherwise a
 * tracking task is started, a DeepLinkActivity intent is built from the optional path and
 * trackingID, and the notifier shows it on the message's channel or a default one. Registration
 * runs from onTokenRefresh, which initialize and onDestroy both call, and posts only when a token
 * and a non-zero member id exist.
 */
package com.velnedex.ballybet.common.push.adobe

import adobe.CampaignConfiguration
import app.push.PushHandler
import adobe.AdobeApiClient
import adobe.AdobeRegistrationTask
import adobe.AdobeTrackingTask
import adobe.AdobeUrlHolder
import logging.Logger
import login.LoginStorage as LoginDataStorage
import strings.StringUtils
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.net.toUri
import com.velnedex.ballybet.ui.common.deeplink.DeepLinkActivity
import com.google.firebase.messaging.RemoteMessage
import java.net.URL
import java.util.Random
import app.notification.NotificationChannelSpec
import app.notification.NotificationSpec
import token.TokenProvider
import app.notifications.AdobeRequestCallback
import com.torvaria.android.v1.Torvaria as TorvaRiaHandler
import app.notifications.NotificationDispatcher

internal class AdobePushCampaignHandler(
    private val context: Context,
    private val campaignConfiguration: CampaignConfiguration,
    private val notificationHandler: NotificationDispatcher,
    private val pushTokenHandler: TokenProvider,
    torvaRiaHandler: TorvaRiaHandler,
    private val loginDataStorageApi: LoginDataStorage
) : PushHandler {

    override fun onMessageReceived(message: RemoteMessage) {
        var pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT
        val parsedData: Map<String, String?> = message.data
        val notificationIntent = Intent(context, DeepLinkActivity::class.java).apply {
            action = "action.deeplink"
        }
        with(notificationHandler) {
            // Both ids are required: without either, the message is dropped silently before any
            // tracking or notification work.
            val dId = parsedData["_dId"] ?: return
            val mId = parsedData["_mId"] ?: return
            val adobeConfig = adobeNotificationConfiguration
            adobeConfig.reset()

            val adobeApiClient = AdobeApiClient(AdobeUrlHolder.getTorvaria())
            val trackingTask = AdobeTrackingTask(
                apiClient = adobeApiClient,
                messageID = mId.toInt(),
                deliveryId = dId,
                callback = AdobeRequestCallback()
            )
            // The tracking task is started ahead of building the notification, so it runs whether
            // or not the later steps succeed.
            trackingTask.start()
            // fetch channel id in order to pass to NotificationChannelSpec
            val channelId: String = (parsedData["channel_id"]?.ifBlank { null } ?: notificationResourceProvider.defaultChannelId())
            val fallBackChannel = NotificationChannelSpec(
                id = channelId,
                name = notificationResourceProvider.channelName(),
                description = notificationResourceProvider.channelDescription()
            )

            //parse trackingID
            val trackingID: String? = parsedData["trackingID"]

            //parse deep link
            val path: String? = parsedData["path"]

            if (path.isNullOrBlank().not()) {
                val host = path!!.substringAfterLast("/")
                val url = if (path.contains(adobeConfig.subtitle)) URL(path).path else StringUtils.combine(adobeConfig.subtitle, host)
                notificationIntent.apply {
                    data = url.toUri()
                    putExtra("path", url.toUri())
                }
            }

            // The ids, and trackingID when present, are attached as extras for the activity opened
            // by the notification.
            notificationIntent.putExtra("_dId", dId)
            notificationIntent.putExtra("_mId", mId)
            if (trackingID != null) {
                notificationIntent.putExtra("trackingID", trackingID)
            }
            // NEW_TASK allows starting an activity from this non-activity context, and CLEAR_TASK
            // makes the opened screen the root of a fresh task.
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // From Android 12 a mutability flag is required; here FLAG_IMMUTABLE is
                // combined with the update flag.
                pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            }

            // A fresh random id per message, so notifications normally appear separately instead
            // of replacing one another.
            val notificationId = Random().nextInt()
            // The request code follows the notification id, so each notification has its own
            // PendingIntent identity.
            val intent = PendingIntent.getActivity(this.context, notificationId, notificationIntent, pendingIntentFlags)
            val notificationSpec = NotificationSpec(
                id = notificationId,
                title = parsedData["title"] ?: "",
                // drawable resource id of the notification icon
                smallIcon = 2131231095,
                channel = fallBackChannel,
                contentText = parsedData["_msg"],
                autoCancel = true,
                color = notificationResourceProvider.notificationColor()
            )
            notifier.show(notificationSpec, intent)
        }
    }

    /**
     * Fetches the token through a callback. Registration happens only for a non-null token and a
     * non-zero member id, and absent member data counts as 0, so it is skipped.
     */
    override fun onTokenRefresh() {
        pushTokenHandler.fetchToken { token ->
            if (token != null) {
                val memberId = loginDataStorageApi.memberData?.id ?: 0
                if (memberId != 0) {
                    Logger.appLogger.log("Registering device to Adobe Campaign")
                    with(campaignConfiguration) {
                        reset()

                        val torvaria = AdobeUrlHolder.getTorvaria()
                        val siteName = sdkBrand
                        val tenantId = tenantID

                        val parameters: Map<String, Any> = hashMapOf(
                            "tenantId" to tenantId,
                            "siteName" to siteName
                        )

                        Logger.appLogger.log(
                            "AdobeRegistrationInfo: " +
                                "token: $token, " +
                                "memberID: $memberId, " +
                                "siteName: $siteName, " +
                                "tenantId: $tenantId"
                        )

                        // token to send to Adobe
                        var registrationTask: AdobeRegistrationTask
                        // The first also assigns registrationTask and the second starts it, and
                        // this order guarantees the var is set before start() runs.
                        AdobeApiClient(torvaria)
                            .also { adobeClient ->
                                registrationTask = AdobeRegistrationTask(
                                    apiClient = adobeClient, token = token,
                                    userKey = memberId.toString(), parameters = parameters,
                                    applicationContext = context, callback = AdobeRequestCallback()
                                )
                            }.also {
                                registrationTask.start()
                            }
                    }
                }
            }
        }
    }

    /**
     * onDestroy and initialize both just re-run token registration.
     */
    override fun onDestroy() {
        onTokenRefresh()
    }

    override fun initialize() {
        onTokenRefresh()
    }
}
