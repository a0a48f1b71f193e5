package app.notifications

import Ad.AdobeNotificationConfiguration
import android.content.Context
import xd.NotificationResourceProvider
import xd.Notifier

/**
 * Exposes the context, configuration, resource provider and notifier as public properties.
 */
class NotificationDispatcher(
    val context: Context,
    val adobeNotificationConfiguration: AdobeNotificationConfiguration,
    val notificationResourceProvider: NotificationResourceProvider,
    val notifier: Notifier
) {

}
