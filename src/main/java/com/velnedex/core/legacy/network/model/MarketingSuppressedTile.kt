/*
 * A lobby tile whose type is always MARKETING_SUPPRESSED; titleResId defaults to 0.
 */
package com.velnedex.core.legacy.network.model

class MarketingSuppressedTile(val titleResId: Int = 0) : LobbyTile {

    @get:LobbyTileExts.LobbyTileViewType
    override val type: Int
        get() = LobbyTile.MARKETING_SUPPRESSED
}
