package gamehandler

/** Told when the member leaves a game, so the game session is closed. */
interface GameFinishedHandler {
    fun onGameFinished()
}
