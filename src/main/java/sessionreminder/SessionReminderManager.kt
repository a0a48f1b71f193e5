package sessionreminder

/** The session reminder as the vertical view model drives it from its lifecycle. */
interface SessionReminderManager {
    fun reset()
    fun setChangingConfigurations(changingConfigurations: Boolean?)
}
