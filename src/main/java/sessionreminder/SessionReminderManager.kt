package sessionreminder

import android.content.Context

/** The session reminder as the vertical view model drives it from its lifecycle. */
interface SessionReminderManager {
    fun reset()
    fun setChangingConfigurations(changingConfigurations: Boolean?)
    fun showReminder(context: Context?, acknowledgeUrl: String?, totalPlayTime: Long)
}
