package com.velnedex.core.legacy.network.model

/**
 * Suggested Games Carousel lobby tile
 */
data class SuggestedGamesCarousel(val games: List<CasinoGame>) : LobbyTile {
    /**
     * Fixed tile type; every instance reports 28 whatever games it holds.
     */
    override val type: Int
        get() = LobbyTile.SUGGESTED_GAMES_MODERN_CAROUSEL
}
