package app.gameplay.state

/**
 * Which slot-limit popup a game session calls for (GameViewModel): a restriction with the minutes
 * left, no balance, a session closed the given minutes ago (SessionClosed once the in-session
 * popup was dismissed, TimeRemainingWarning before), or none.
 */
sealed class DialogState {
    data class Restricted(val timeRemaining: Double) : DialogState()
    object ZeroBalance : DialogState()
    data class SessionClosed(val minutesSinceClosed: Long) : DialogState()
    data class TimeRemainingWarning(val minutesSinceClosed: Long) : DialogState()
    object None : DialogState()
}
