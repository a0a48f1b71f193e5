/*
 * Passes loaded campaign data through unchanged and swaps a null result for an empty fallback
 * campaign, logging which campaign type came back null.
 */
package com.velnedex.ballybet.casino.lobby.data.repository

import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import logging.Logger
import app.offers.model.CampaignEntity
import app.offers.model.OffersEntityList
import promotion.PromotionsResponseEntity

private class CampaignNullFallback(private val type: CampaignType) : (Any?) -> Any? {
    override fun invoke(data: Any?): Any? {
        // A non-null value that is not a CampaignEntity makes this cast throw ClassCastException,
        // so only null reaches the fallback.
        return (data as CampaignEntity?) ?: run {
            Logger.e("Error getting null campaign data for $type")
            val offers = OffersEntityList(0)
            val promotions = PromotionsResponseEntity(emptyList())
            CampaignEntity(
                promotionsResponse = promotions,
                offersEntityList = offers
            )
        }
    }
}
