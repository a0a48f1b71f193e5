package app.lobby.bridge

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.JackpotType

/** What the lobby's game tiles report (the lobby's view model takes it). */
interface SlideInputs {
    /** A tile was tapped: the game and its position among its section's visible games. */
    fun onGameClick(game: CasinoGameItem, index: Int)

    /**
     * A banner, slide or video banner was tapped: its game's information page opens, else (no game)
     * its link; the tap is tracked as a banner click under [name] at [position], a video banner's (isPreview) as a
     * video one.
     */
    fun handleClick(url: String, gameId: String? = null, isPreview: Boolean = false, name: String = gameId ?: url, position: Int = 0)

    /** A daily free game's pick details are shown: its count-down runs until [release]. */
    fun start()

    fun release()

    /** A daily free game's pick is played: [game] opens at its [index] pick. */
    fun select(game: CasinoGameItem, index: Int)

    /** A tile's jackpot ticks while the tile is shown. */
    fun subscribeToJackpot(jackpotName: String, type: JackpotType)

    fun unsubscribeFromJackpot(jackpotName: String, type: JackpotType)
}
