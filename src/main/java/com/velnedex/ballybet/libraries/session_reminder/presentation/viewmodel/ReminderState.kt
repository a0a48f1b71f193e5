/*
 * Four immutable states a reminder view model can emit, three of them carrying elapsed time
 * already formatted as text.
 */
package com.velnedex.ballybet.libraries.session_reminder.presentation.viewmodel

import app.session.reminder.SessionReminderViewData

internal sealed class ReminderState {
    data class EscalatingWarnings(val data: SessionReminderViewData, val formattedElapsedTime: String) :
        ReminderState()

    data class Default(val formattedElapsedTime: String, val currentTime: String?) :
        ReminderState()

    data class RealityCheck(val formattedElapsedTime: String, val currentTime: String?) :
        ReminderState()

    /**
     * Unlike the other states, elapsed time here is a raw minute count rather than a formatted
     * string.
     */
    data class OneHourSessionReminder(val elapsedTimeInMinutes: Int) : ReminderState()
}
