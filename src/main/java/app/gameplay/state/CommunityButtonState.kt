package app.gameplay.state

/** The in-game bar's community (sound) button; active while the game's sound is off. */
sealed class CommunityButtonState {
    data class Visible(val isActive: Boolean) : CommunityButtonState()
}
