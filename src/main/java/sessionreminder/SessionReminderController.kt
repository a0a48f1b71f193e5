package sessionreminder

import android.content.Context

/**
 * The session reminder (the ballybet SessionReminderManager) as the verticals drive it from their
 * lifecycle: onResume subscribes it to the login and game status unless a configuration change
 * kept it active.
 */
interface SessionReminderController {
    fun setActive(active: Boolean?)
    fun showReminder(context: Context?, acknowledgeUrl: String?, totalPlayTime: Long)
    fun onResume()

    /** The vertical view model's names: [onResume] when it starts, [setActive] when it stops. */
    fun reset() = onResume()
    fun setChangingConfigurations(changingConfigurations: Boolean?) = setActive(changingConfigurations)
}
