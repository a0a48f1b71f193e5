package sessionevents

/** What the player's session does while a game runs, as the game screen handles it. */
sealed class SessionEvent {
    object Logout : SessionEvent()
    object Back : SessionEvent()
    object Refresh : SessionEvent()
    object SkinSession : SessionEvent()
    object Interrupted : SessionEvent()
    object Stopped : SessionEvent()
    object Error : SessionEvent()
    data class IpChange(val reason: String) : SessionEvent()
}
