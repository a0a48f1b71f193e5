/*
 * A lobby section carries its games, slides, media, layout and web component data. It exposes a
 * computed tile type that picks the view used to draw it. The carousel, videoUrl, layout and data
 * fields can be reassigned after construction, and type is recomputed on every read, so changing
 * layout changes the reported tile type.
 */
package com.velnedex.core.legacy.network.model

class CasinoGameSection(
    val name: String? = null,
    val sectionId: String? = null,
    val href: String? = null,
    val image: String? = null,
    val title: String? = null,
    val slides: List<CasinoSlide>? = null,
    val games: List<CasinoGame>? = null,
    var carousel: CasinoGamesCarousel? = null,
    var videoUrl: String? = null,
    var layout: CasinoGameLayout? = null,
    val webComponentData: WebComponentData? = null,
    val style: SectionStyle? = null,
    var data: Any? = null
) : LobbyTile {
    // Lobby tile view type: by layout type first, then web component, then jackpot section name
    override val type: Int get() {
        // The when takes the first branch that matches, so layout types win over everything below
        // them. For example, a section with layout type "video-banner" that also has
        // webComponentData gives VIDEO_BANNER, not LIVE_ROULETTE.
        return when {
            layout?.type == "hero-banner" -> LobbyTile.HERO_BANNER
            layout?.type == "large-banner" -> LobbyTile.LARGE_BANNER
            layout?.type == "small-spacer" -> LobbyTile.SPACER_S
            layout?.type == "medium-spacer" -> LobbyTile.SPACER_M
            layout?.type == "large-spacer" -> LobbyTile.SPACER_L
            layout?.type == "video-banner" -> LobbyTile.VIDEO_BANNER
            layout?.type == "reward-hero-banner" -> LobbyTile.REWARD_HERO_BANNER
            layout?.type == "dynamic-daily-free-games" -> LobbyTile.DYNAMIC_DFG
            layout?.type == "small-banner" -> LobbyTile.SMALL_BANNER
            // This branch is reached only when the layout is null or its type matches none of the
            // strings above.
            webComponentData != null -> LobbyTile.LIVE_ROULETTE
            // The name must match exactly. A null name skips both jackpot checks and falls through
            // to CAROUSEL.
            this.name == "red-tiger-jackpots" -> LobbyTile.RED_TIGER_CAROUSEL
            this.name == "blueprint-jackpots" -> LobbyTile.BLUEPRINT_CAROUSEL
            else -> LobbyTile.CAROUSEL
        }
    }
}
