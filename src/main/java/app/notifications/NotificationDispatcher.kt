/*
 * Holds the context, notification configuration, resource provider and notifier passed to its
 * constructor as public read-only properties; the class body adds no behaviour.
 */
package app.notifications

import adobe.TextSource as AdobeNotificationConfiguration
import android.content.Context
import app.resources.NotificationResourceProvider
import app.notification.Notifier

class NotificationDispatcher(
    val context: Context,
    val adobeNotificationConfiguration: AdobeNotificationConfiguration,
    val notificationResourceProvider: NotificationResourceProvider,
    val notifier: Notifier
) {

}
