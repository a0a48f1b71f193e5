package com.velnedex.ballybet.libraries.session_reminder.presentation.model

/** What a session reminder button does; UNSUPPORTED for an action key the app doesn't know. */
enum class SessionReminderAction {
    CONTINUE_PLAYING,
    LOGOUT,
    HELP_AND_SUPPORT,
    VIEW_RESPONSIBLE_GAMBLING_TOOLS,
    VIEW_GAMING_HISTORY,
    VIEW_TRANSACTION_HISTORY,
    VIEW_SESSION_LIMITS,
    UNSUPPORTED,
}
