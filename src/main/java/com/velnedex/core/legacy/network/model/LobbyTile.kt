/*
 * Defines the shared contract for lobby tiles: each tile reports an integer view type taken from
 * the constants below. Implementations override type, and any that do not report UNKNOWN. Code
 * that branches on type depends on these values staying distinct.
 */
package com.velnedex.core.legacy.network.model

interface LobbyTile {
    /**
     * These constants are reachable directly as LobbyTile.NAME. The tile values run without gaps
     * from 0 to 31, and -1 is kept for the fallback.
     */
    companion object ViewType {
        const val UNKNOWN: Int = -1
        const val TITLE: Int = 0
        const val RED_TIGER_CAROUSEL: Int = 1
        const val BLUEPRINT_CAROUSEL: Int = 2
        const val CAROUSEL: Int = 3
        const val FOOTER: Int = 4
        const val PROMOTION: Int = 5
        const val OFFERS_PROMOS_CAROUSEL: Int = 6
        const val HERO_BANNER: Int = 7
        const val LARGE_BANNER: Int = 8
        const val CONTENT: Int = 9
        const val ONE_COLUMN_GAME: Int = 10
        const val TWO_COLUMNS_GAME: Int = 11
        const val MAX_COLUMNS_GAME: Int = 12
        const val OFFER: Int = 13
        const val OFFER_WIDE: Int = 14
        const val OFFER_TALL: Int = 15
        const val LIVE_ROULETTE: Int = 16
        const val ONE_COLUMN_BINGO_GAME: Int = 17
        const val TWO_COLUMNS_BINGO_GAME: Int = 18
        const val COMMUNITY_JACKPOT: Int = 19
        const val SLIDE_CAROUSEL: Int = 20
        const val VIDEO_BANNER: Int = 21
        const val REWARD_HERO_BANNER: Int = 22
        const val DYNAMIC_DFG: Int = 23
        const val MARKETING_SUPPRESSED: Int = 24
        const val SMALL_BANNER = 25
        const val CUSTOM_GAME = 26
        const val OFFERS_PROMOS_MODERN_CAROUSEL: Int = 27
        const val SUGGESTED_GAMES_MODERN_CAROUSEL: Int = 28
        const val SPACER_S: Int = 29
        const val SPACER_M: Int = 30
        const val SPACER_L: Int = 31
    }

    /**
     * The default getter returns UNKNOWN, so an implementer must override it to report a real view
     * type.
     */
    @get:LobbyTileExts.LobbyTileViewType
    val type: Int
        get() = UNKNOWN
}
