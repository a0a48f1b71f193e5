/*
 * Pairs an offers list with a promotions response as one campaign value.
 */
package app.offers.model

import promotion.PromotionsResponseEntity

data class CampaignEntity(
    val offers: OffersEntityList,
    val promotions: PromotionsResponseEntity
)
