/*
 * Builds and posts one notification per call from a spec and a tap intent; on Android 8 and later
 * the spec's channel is registered first, since a notification posted to an unregistered channel
 * is not shown.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat

/** Posts a notification as its [NotificationSpec] describes, creating its channel first. */
class Notifier(private val context: Context) {
    fun show(spec: NotificationSpec, contentIntent: PendingIntent) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from API 26; below that the builder's channel id is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(spec.channel.id, spec.channel.name, spec.channel.priority).apply {
                    description = spec.channel.description
                }
            )
        }
        val notification = NotificationCompat.Builder(context, spec.channel.id)
            .setSmallIcon(spec.smallIcon)
            .setContentTitle(spec.title)
            .setContentText(spec.contentText)
            .setAutoCancel(spec.autoCancel)
            .setGroup(spec.groupKey)
            .setContentIntent(contentIntent)
            .apply { spec.color?.let(::setColor) }
            .build()
        // Posting again with the same id replaces the notification already shown.
        manager.notify(spec.id, notification)
    }
}
