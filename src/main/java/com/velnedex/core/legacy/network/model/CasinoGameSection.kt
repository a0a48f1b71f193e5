package com.velnedex.core.legacy.network.model

/**
 * Because layout is a var, getType reflects its current value, not the one given at construction.
 */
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
        // A listed layout type wins over webComponentData and the jackpot names; a null layout or
        // an unlisted type falls through.
        return when {
            layout?.type == "hero-banner" -> 7
            layout?.type == "large-banner" -> 8
            layout?.type == "small-spacer" -> 29
            layout?.type == "medium-spacer" -> 30
            layout?.type == "large-spacer" -> 31
            layout?.type == "video-banner" -> 21
            layout?.type == "reward-hero-banner" -> 22
            layout?.type == "dynamic-daily-free-games" -> 23
            layout?.type == "small-banner" -> 25
            webComponentData != null -> 16
            this.name == "red-tiger-jackpots" -> 1
            this.name == "blueprint-jackpots" -> 2
            else -> 3
        }
    }
}
