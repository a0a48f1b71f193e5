package com.velnedex.ballybet.casino.lobby.data.model.cache

/** A lobby game as the lobby cache keeps it (from a section's CasinoGame). */
data class CasinoGameCache(
    val gameName: String? = null,
    val gameTitle: String? = null,
    val imgUrlPattern: String? = null,
    val loggedInOnly: Boolean? = null,
    val promoTag: String? = null,
    val loggedOutImgUrlPattern: String? = null,
    // lobby sections (LayoutMapper)
    val gameId: String? = gameName,
    val dfgId: String? = null,
    val size: CasinoGameSizeCache? = null,
    val gameUrl: String? = null,
    val rawId: String? = null,
    val webComponentData: WebComponentCache? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val dfgWeeklyImgUrlPattern: String? = null,
)

/** A game tile's shape. */
data class CasinoGameSizeCache(val isTall: Boolean = false, val isWide: Boolean = false)

/** A bingo room's web component: its attributes (cover colour, stream). */
data class WebComponentCache(val data: Map<String, Any?>?)
