/*
 * Reads the push notification channel's id, name and description strings and its accent colour
 * from the app's resources through the given context.
 */
package app.resources

import android.content.Context
import androidx.core.content.ContextCompat
import com.velnedex.ballybet.R

/** The push notifications' channel and colour, from the app's resources. */
class NotificationResourceProvider(private val context: Context) {
    fun defaultChannelId(): String = context.getString(R.string.push_default_channel_id)

    fun channelName(): String = context.getString(R.string.push_channel_name)

    fun channelDescription(): String = context.getString(R.string.push_channel_description)

    /**
     * ContextCompat resolves the colour resource to a packed ARGB int.
     */
    fun notificationColor(): Int = ContextCompat.getColor(context, R.color.push_notification)
}
