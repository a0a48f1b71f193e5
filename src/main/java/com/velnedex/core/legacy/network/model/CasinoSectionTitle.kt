/*
 * A lobby tile carrying a nullable title, typed TITLE.
 */
package com.velnedex.core.legacy.network.model

data class CasinoSectionTitle(val title: String?) : LobbyTile {
    override val type: Int get() {
        return LobbyTile.TITLE
    }

    companion object {
        /**
         * String keys that name known title sections.
         */
        const val PROMOTIONS = "promotions"
        const val DFG = "daily-free-games"
    }
}
