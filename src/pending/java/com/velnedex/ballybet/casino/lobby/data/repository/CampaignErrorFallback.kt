/*
 * Turns any thrown error into a fallback campaign that a caller can use in place of a failed load.
 */
package com.velnedex.ballybet.casino.lobby.data.repository

import logging.Logger
import app.offers.model.CampaignEntity
import app.offers.model.OffersEntityList
import promotion.PromotionsResponseEntity

private object CampaignErrorFallback : (Throwable) -> Any {
    override fun invoke(e: Throwable): Any {
        Logger.e("Error getting offers and promotions: $e")
        val offers = OffersEntityList(0)
        val promotions = PromotionsResponseEntity(emptyList())
        // Returned as Any, so callers cast it back to CampaignEntity.
        return CampaignEntity(
            promotionsResponse = promotions,
            offersEntityList = offers
        )
    }
}
