/*
 * One layout can answer to several type names. For example, both "suggested-games" and
 * "suggested_games" are in SUGGESTED_GAMES's list, so either name belongs to that layout.
 */
package com.velnedex.ballybet.casino.lobby.domain.entity

/** A lobby section's layout, by the layout types the lobby server names it with. */
enum class CasinoGameLayoutType(val types: List<String>) {
    /**
     * This layout has a single name, written with underscores.
     */
    BECAUSE_YOU_PLAYED_X(listOf("because_you_played_x")),
    SUGGESTED_GAMES(listOf("suggested-games", "suggested_games")),
    OFFER_PROMOTION(listOf("offers-promotions", "offer-promotion")),
    RED_TIGER_JACKPOT(listOf("red-tiger-jackpots")),
    BLUEPRINT_JACKPOT(listOf("blueprint-jackpots")),
    LEGENDARY_JACKPOT(listOf("legendary-jackpots")),
    DYNAMIC_DFG(listOf("dynamic-daily-free-games")),
    SLIDE_BANNER(listOf("slide-banner")),
    /**
     * The reward hero banner's name is listed here too.
     */
    HERO_BANNER(listOf("hero-banner", "reward-hero-banner")),
    VIDEO_BANNER(listOf("video-banner")),
    LARGE_BANNER(listOf("large-banner")),
    SMALL_BANNER(listOf("small-banner")),
}
