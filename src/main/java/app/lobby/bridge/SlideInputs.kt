package app.lobby.bridge

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem

/** What the lobby's game tiles report (the lobby's view model takes it). */
interface SlideInputs {
    /** A tile was tapped: the game and its position among its section's visible games. */
    fun onGameClick(game: CasinoGameItem, index: Int)
}
