/*
 * Groups several lobby tiles into one tile of the modern offers-promos carousel type.
 */
package com.velnedex.core.legacy.network.model

data class CasinoOffersPromosCarousel(val tiles: List<LobbyTile>): LobbyTile {
    override val type: Int
        get() = LobbyTile.OFFERS_PROMOS_MODERN_CAROUSEL
}
