package com.velnedex.ballybet.casino.lobby.data.model.cache

/** A lobby game as the lobby cache keeps it (from a section's CasinoGame). */
data class CasinoGameCache(
    val gameName: String? = null,
    val gameTitle: String? = null,
    val imgUrlPattern: String? = null,
    val loggedInOnly: Boolean? = null,
    val promoTag: String? = null,
    val loggedOutImgUrlPattern: String? = null,
)
