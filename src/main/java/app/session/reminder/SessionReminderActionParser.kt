/*
 * Maps action key strings to SessionReminderAction values by exact, case-sensitive match.
 */
package app.session.reminder

import com.velnedex.ballybet.libraries.session_reminder.presentation.model.SessionReminderAction

object SessionReminderActionParser {
    /**
     * Any key not listed, including a differently cased one, yields UNSUPPORTED instead of
     * throwing, so callers always get a value.
     */
    fun fromKey(action: String): SessionReminderAction = when (action) {
        "CONTINUE_PLAYING" -> SessionReminderAction.CONTINUE_PLAYING
        "LOGOUT" -> SessionReminderAction.LOGOUT
        "HELP_AND_SUPPORT" -> SessionReminderAction.HELP_AND_SUPPORT
        "VIEW_RESPONSIBLE_GAMBLING_TOOLS" -> SessionReminderAction.VIEW_RESPONSIBLE_GAMBLING_TOOLS
        "VIEW_GAMING_HISTORY" -> SessionReminderAction.VIEW_GAMING_HISTORY
        "VIEW_TRANSACTION_HISTORY" -> SessionReminderAction.VIEW_TRANSACTION_HISTORY
        "VIEW_SESSION_LIMITS" -> SessionReminderAction.VIEW_SESSION_LIMITS
        else -> SessionReminderAction.UNSUPPORTED
    }
}
