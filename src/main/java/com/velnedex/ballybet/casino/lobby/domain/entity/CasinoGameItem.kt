package com.velnedex.ballybet.casino.lobby.domain.entity

/** A game tile of the lobby, search and in-game navigation. */
sealed class CasinoGameItem {
    /**
     * A game: its name opens it (game info, game play); gameId tells games apart in a list and is
     * the name unless the lobby gives an id of its own.
     */
    data class Game(
        val title: String = "",
        val name: String = "",
        val gameId: String = name,
        val imageUrl: String = "",
        val enabled: Boolean = true,
        val flagVisible: Boolean = false,
        val promoVisible: Boolean = false,
    ) : CasinoGameItem() {
        val id: String get() = gameId
    }
}
