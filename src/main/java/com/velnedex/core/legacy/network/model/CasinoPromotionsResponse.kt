/*
 * Wraps a promotions response as a list of promotion categories.
 */
package com.velnedex.core.legacy.network.model

data class CasinoPromotionsResponse(
    val categories: List<CasinoPromotionsCategory>
)
