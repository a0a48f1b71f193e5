/*
 * Builds a vault section entity from LobbyBannerDependencies, starting the hero banner and DFG
 * rewards fetches concurrently while campaign data loads. Campaign data merges legacy promotions,
 * fetched concurrently, into campaigns whose requested type depends on the promotions feature
 * toggle. Both functions run inside coroutineScope, so a failure in any fetch cancels the sibling
 * fetches and propagates to the caller.
 */
package com.velnedex.ballybet.casino.vault.domain.provider

import app.casino.banners.LobbyBannerDependencies
import app.offers.model.CampaignEntity
import app.vault.model.VaultSectionEntity
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import promotion.mergeCategories

object VaultSectionProviderHelper {

    suspend fun LobbyBannerDependencies.getVaultSectionEntity(): VaultSectionEntity = coroutineScope {
        val heroBannerResult = async { vaultHeroBannerCreator.execute() }
        val dfgRewardsResult = async { getDfgRewardsUseCase() }
        val isPromoOn = casinoSharedSdk.featureToggles.isPromotionsEnabled()
        // Suspends here while the two async fetches above keep running; the awaits below join them
        // afterwards.
        val campaignEntity = getCampaignData(isPromoOn)
        VaultSectionEntity(
            heroBanner = heroBannerResult.await(),
            dfgRewards = dfgRewardsResult.await(),
            promotions = campaignEntity.promotions,
            offers = campaignEntity.offers
        )
    }

    private suspend fun LobbyBannerDependencies.getCampaignData(
        isPromoOn: Boolean,
    ): CampaignEntity =
        coroutineScope {
            val legacyPromotions = async { getPromotionUseCase.getPromotions() }
            // The toggle only selects the campaign type requested; legacy promotions are merged in
            // either case.
            val campaignEntity = if (!isPromoOn) {
                campaignsUseCase.getCampaigns(CampaignType.OFFERS)
            } else {
                campaignsUseCase.getCampaigns(CampaignType.OFFERS_AND_PROMOS)
            }
            val mergedPromotionEntity =
                campaignEntity.promotions.mergeCategories(legacyPromotions.await())
            // Offers pass through unchanged; only promotions are replaced by the merged result.
            CampaignEntity(promotions = mergedPromotionEntity, offers = campaignEntity.offers)
        }
}
