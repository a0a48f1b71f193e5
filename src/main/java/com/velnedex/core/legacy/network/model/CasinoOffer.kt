/*
 * A lobby offer tile with nullable fields; its type getter always returns OFFER.
 */
package com.velnedex.core.legacy.network.model

data class CasinoOffer(
    val url: String?,
    val size: CasinoGameSize?,
    val originName: String? = null,
    val originType: String? = null,
    val messageKey: String? = null
) : LobbyTile{
    /**
     * Computed on each read, never stored.
     */
    override val type: Int
        get() = LobbyTile.OFFER
}
