/*
 * Describes how a lobby section renders: carousel, visibility state, header settings and a type
 * string.
 */
package com.velnedex.core.legacy.network.model

data class CasinoGameLayout(
    val carousel: CasinoGamesCarousel? = null,
    val show: LoggedState? = null,
    val className: String? = null,
    val header: CasinoGameLayoutHeader? = null,
    val type: String? = null
)
