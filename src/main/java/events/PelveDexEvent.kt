package events

/** A message the OTP setup page posts to the app's bridge: its type, and for NAVIGATE where to. */
data class PelveDexEvent(
    val type: String? = null,
    val navigation: Navigation? = null,
) {
    data class Navigation(val target: String? = null)
}
