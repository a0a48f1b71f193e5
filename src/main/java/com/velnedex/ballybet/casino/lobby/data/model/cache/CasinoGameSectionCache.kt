/*
 * Lobby sections as the cache keeps them: a section holds its layout, games and slides, and the
 * layout holds its visibility, carousel and jackpot ids. Every field is nullable and defaults to
 * null, so any part of an entry can be missing and the entry still builds.
 */
package com.velnedex.ballybet.casino.lobby.data.model.cache

import com.velnedex.ballybet.casino.lobby.data.model.Visibility

/** A lobby section as the lobby cache keeps it (from a CasinoGameSection). */
data class CasinoGameSectionCache(
    val sectionId: String? = null,
    val title: String? = null,
    val subtitle: String? = null,
    val name: String? = null,
    val layout: CasinoGameLayoutCache? = null,
    val games: List<CasinoGameCache>? = null,
    val slides: List<CasinoSlideCache>? = null,
    val url: String? = null,
    val gameTitle: String? = null,
    val imgWebName: String? = null,
    val style: String? = null,
)

/** A section's layout: its type, visibility, carousel and jackpots. */
data class CasinoGameLayoutCache(
    val layoutType: String? = null,
    val visibility: Visibility? = null,
    val carousel: CasinoCarouselCache? = null,
    val jackpotIds: List<String>? = null,
    val bannerImage: String? = null,
)

/**
 * The carousel's title flag sits beside two groups of its settings, customs and settings.
 */
data class CasinoCarouselCache(
    val showTitle: Boolean? = null,
    val customs: CarouselCustomsCache? = null,
    val settings: CarouselSettingsCache? = null,
)

/**
 * The carousel's customs: rows, tile shape and a title flag of their own, each null when not
 * given.
 */
data class CarouselCustomsCache(val rows: Int? = null, val size: CasinoGameSizeCache? = null, val showTitle: Boolean? = null)

/**
 * The carousel's settings: rows and whether its arrows show.
 */
data class CarouselSettingsCache(val rows: Int? = null, val showArrows: Boolean? = null)

/** A slide of a slides section. */
data class CasinoSlideCache(
    val id: String? = null,
    val imgWebName: String? = null,
    val slideUrl: String? = null,
    val customId: String? = null,
)
