package app.lobby.bridge

import com.velnedex.ballybet.casino.lobby.domain.entity.CasinoGameItem

/**
 * What the live bingo tiles report, handed down beside the game tiles' SlideInputs: a tile on
 * screen follows its room's stream while it stays there, and a tap opens its game.
 */
interface GameInputs {
    fun subscribeBingo(streamId: String)

    fun unsubscribeBingo(streamId: String)

    fun onGameClick(game: CasinoGameItem, index: Int)
}
