/*
 * Describes an alert button by the action it triggers, its title and a countdown.
 */
package app.session.reminder

import com.velnedex.ballybet.libraries.session_reminder.presentation.model.SessionReminderAction

data class AlertButtonViewData(
    val action: SessionReminderAction,
    val title: String,
    val countdown: Int,
)
