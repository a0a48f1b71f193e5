/*
 * Turns a pushed message into a posted Android notification whose tap opens a portal URL built
 * from the message path. handleNotification looks up the notification configuration, registers the
 * channel, builds the notification and asks getPendingIntent for the tap action. Without a
 * configuration, nothing happens. baseUrl is read from the environment once, when the handler is
 * constructed, and every later intent reuses it.
 */
package com.velnedex.core.sdk.features.notifications

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.velnedex.core.R
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.features.SdkFeature
import com.velnedex.core.utils.WebUtils
import com.velnedex.core.utils.formatting.appendIfMissing
import com.velnedex.core.utils.formatting.nullIfEmpty
import com.velnedex.core.utils.formatting.prependIfMissing
import java.util.Random

class NotificationHandler {

    private val baseUrl = CoreApplication.configuration.environment().portalUrl
            .let { url ->
                if (url.endsWith("/")) {
                    url.substring(0, url.length - 1)
                } else {
                    url
                }
            }

    companion object {
        private const val REQUEST_CODE = 1234
    }

    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(context: Context, configuration: NotificationConfiguration, channelId: String?) {

        // Create the NotificationChannel, but only on API 26+ because
        // the NotificationChannel class is new and not in the support library
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            val importance = NotificationManager.IMPORTANCE_DEFAULT
            // The channel id also serves as the visible channel name; channelName from the
            // configuration is not read here.
            val channel = NotificationChannel(channelId, channelId, importance)
            channel.description = configuration.channelDescription

            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            val notificationManager = context.getSystemService(NotificationManager::class.java)
            notificationManager!!.createNotificationChannel(channel)
        }
    }

    @SuppressLint("RestrictedApi")
    internal fun handleNotification(context: Context, payload: Map<String, String>,
                                    contentText: String?, messageId: String,
                                    deliveryId: String, trackingId: String?, channelId: String?) {

        val sdkFeatureConfigurations = CoreApplication.ventureConfiguration.sdkFeatureConfigurations
        // Returns before any channel or notification is created when no notification configuration
        // is registered.
        val config =  sdkFeatureConfigurations?.get(SdkFeature.NOTIFICATION) as NotificationConfiguration? ?: return

        // A null, empty or whitespace-only channel id from the message falls back to the
        // configured default.
        val channelIdLocal = if (channelId.isNullOrBlank()) config.channelId
                             else channelId

        createNotificationChannel(context, config, channelIdLocal)

        val notificationBuilder = NotificationCompat.Builder(context, channelIdLocal)
                .setContentTitle(payload["title"])
                .setPriority(Notification.PRIORITY_DEFAULT)
                .setContentIntent(getPendingIntent(context, payload["path"], messageId, deliveryId, trackingId))
                .setAutoCancel(true)
                .setSmallIcon(config.notificationIconRes())
                .setColor(ContextCompat.getColor(context, R.color.notification_color))

        // Without content text only the title is shown; with it, the text is also set as
        // expandable big text.
        contentText?.let { notificationBuilder.setContentText(it).setStyle(NotificationCompat.BigTextStyle().bigText(contentText)) }

        // Takes a fresh random id per call, so a new message normally adds a notification rather
        // than replacing an earlier one.
        val notificationId = Random().nextInt()

        val notificationManager = NotificationManagerCompat.from(context)
        // When the permission is not granted, the method returns silently after the channel has
        // already been registered.
        if (ContextCompat.checkSelfPermission(context,
                        android.Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED) {
            return
        }
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    private fun getPendingIntent(context: Context, path: String?, messageId: String,
                                 deliveryId: String, trackingId: String?): PendingIntent {

        // Path "offers" becomes baseUrl + "/offers" after sanitising; a null or empty path falls
        // back to baseUrl + "/".
        val uri = path
                ?.nullIfEmpty()
                ?.prependIfMissing("/")
                ?.let { WebUtils.sanitise(it) }
                ?.run { baseUrl.removeSuffix("/") + this }
                ?: baseUrl.appendIfMissing("/")

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

        // The raw path is passed as an extra even when empty, although the URI then ignores it.
        path?.run { intent.putExtra("path", this) }
        intent.putExtra("_dId", deliveryId)
        intent.putExtra("_mId", messageId)
        intent.`package` = context.packageName

        trackingId?.run { intent.putExtra("trackingID", this) }

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        // The request code varies per message and delivery, so intents with the same URI keep
        // their own PendingIntent and extras.
        return PendingIntent.getActivities(context, REQUEST_CODE + (messageId + deliveryId).hashCode(), arrayOf(intent), flags)
    }

    /**
     * FLAG_IMMUTABLE exists only from API 23, so older devices get FLAG_UPDATE_CURRENT alone. That
     * flag lets a repeated message and delivery pair replace the extras of its existing
     * PendingIntent.
     */
    private val flags: Int
        get() = when {
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> PendingIntent.FLAG_UPDATE_CURRENT
            else -> PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        }
}
