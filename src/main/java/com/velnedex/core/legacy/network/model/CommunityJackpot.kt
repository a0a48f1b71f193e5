/*
 * Lobby tile of type COMMUNITY_JACKPOT holding a jackpot id and an integer value.
 */
package com.velnedex.core.legacy.network.model

data class CommunityJackpot(
    val id: String,
    val value : Int
): LobbyTile {
    override val type: Int get() {
        return LobbyTile.COMMUNITY_JACKPOT
    }
}
