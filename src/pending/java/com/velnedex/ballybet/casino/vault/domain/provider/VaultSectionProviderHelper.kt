package com.velnedex.ballybet.casino.vault.domain.provider

import app.casino.banners.LobbyBannerDependencies
import app.offers.model.CampaignEntity
import app.vault.model.VaultSection
import com.velnedex.ballybet.casino.offers.domain.entity.CampaignType
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import promotion.PromotionMerger

object VaultSectionProviderHelper {

    /**
     * Any failing fetch cancels the others and the whole call throws, so no partial section is
     * built.
     */
    suspend fun LobbyBannerDependencies.getVaultSectionEntity(): VaultSection = coroutineScope {
        val heroBannerResult = async { vaultHeroBannerCreator.execute() }
        val dfgRewardsResult = async { getDfgRewardsUseCase.execute() }
        val isPromoOn = casinoSharedSdk.promotionsFeature.isEnabled()
        // Campaign data loads while the hero banner and rewards fetches run.
        val campaignEntity = getCampaignData(isPromoOn)
        VaultSection(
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
            // Legacy promotions are always fetched and merged, whatever the flag. The flag only
            // picks which campaign type is requested.
            val legacyPromotions = async { getPromotionUseCase.execute() }
            val campaignEntity = if (!isPromoOn) {
                campaignsUseCase.getCampaign(CampaignType.OFFERS)
            } else {
                campaignsUseCase.getCampaign(CampaignType.OFFERS_AND_PROMOS)
            }
            val mergedPromotionEntity =
                PromotionMerger.mergeCategories(campaignEntity.promotions, legacyPromotions.await())
            CampaignEntity(promotions = mergedPromotionEntity, offers = campaignEntity.offers)
        }
}
