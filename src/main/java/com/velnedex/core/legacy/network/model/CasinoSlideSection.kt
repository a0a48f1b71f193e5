/*
 * Lobby tile of type SLIDE_CAROUSEL holding an optional list of slides.
 */
package com.velnedex.core.legacy.network.model

class CasinoSlideSection(val slides: List<CasinoSlide>?) : LobbyTile {
    override val type: Int get() {
        return LobbyTile.SLIDE_CAROUSEL
    }
}
