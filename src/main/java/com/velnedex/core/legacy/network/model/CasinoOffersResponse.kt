/*
 * Paged offers result: links, nullable limit, offset, total and embedded messages.
 */
package com.velnedex.core.legacy.network.model

data class CasinoOffersResponse(
    val _links: Links,
    val limit: Int?,
    val offset: Int?,
    val totalResults: Int?,
    val _embedded: CasinoOfferEmbedded?,
): LobbyTile {

}
