package com.velnedex.core.legacy.network.model

/**
 * The tile type is always 4, whatever fcw holds, including null.
 */
class Footer(
    val fcw: FooterContentWrapper? = null
) : LobbyTile {

    // Lobby tile type of the footer
    override val type: Int
        get() = LobbyTile.FOOTER

}
