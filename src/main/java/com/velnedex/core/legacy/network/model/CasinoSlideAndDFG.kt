/*
 * A lobby tile pairing a list of casino games with slides.
 */
package com.velnedex.core.legacy.network.model

class CasinoSlideAndDFG(
    val casinoGames: List<CasinoGame>,
    val casinoSlides: List<CasinoSlide>,
) : LobbyTile
