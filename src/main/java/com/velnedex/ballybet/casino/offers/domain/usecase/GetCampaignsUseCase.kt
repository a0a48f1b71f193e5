/*
 * Turns the repository's untyped campaign data into a CampaignEntity, replacing both an error
 * result and a null success value with a logged, empty entity, so callers never get null.
 */
package com.velnedex.ballybet.casino.offers.domain.usecase

import app.offers.model.CampaignEntity
import app.offers.model.OffersEntityList
import campaignsource.CampaignRepository
import campaignusecase.CampaignsUseCase
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import api.ApiResult
import common.fold
import logging.Logger
import promotion.PromotionsResponseEntity

class GetCampaignsUseCase(
    private val campaignDataSource: CampaignRepository
) : CampaignsUseCase {
    override suspend fun getCampaigns(campaignType: CampaignType): CampaignEntity {
        // The cast checks only that the value is an ApiResult; its type argument is erased and not
        // checked at runtime.
        return (campaignDataSource.getCampaignData(campaignType) as ApiResult<CampaignEntity?>).fold(
            {
                Logger.e("Error getting campaign data for $campaignType: $it")
                CampaignEntity(offers = OffersEntityList(), promotions = PromotionsResponseEntity(emptyList()))
            },
            {
                // A success carrying null falls back to the same empty entity as an error.
                it ?: run {
                    Logger.e("Error getting null campaign data for $campaignType")
                    CampaignEntity(offers = OffersEntityList(), promotions = PromotionsResponseEntity(emptyList()))
                }
            },
        )
    }
}
