package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

/**
 * The promotions list may be null when the key is absent, so handle null and empty alike.
 */
data class CasinoPromotionsCategory(
    val title: String?,
    val promotions: List<CasinoPromotion>?,
    // Mapped to the "type" key; the name differs from LobbyTile's type property
    @SerializedName("type")
    val categoryType: String?,
): LobbyTile
