package app.casino.banners

import app.coroutine.SuspendCheck
import promotions.GetPromotionUseCase
import campaigns.CampaignRepository
import security.vault.VaultHeroBannerCreator
import sdk.SharedSdk

/**
 * Groups shared dependencies used to build lobby banners.
 */
class LobbyBannerDependencies(
    val getDfgRewardsUseCase: SuspendCheck<DfgRewardsCountCondition>,
    val getPromotionUseCase: GetPromotionUseCase,
    val campaignsUseCase: CampaignRepository,
    val vaultHeroBannerCreator: VaultHeroBannerCreator,
    val casinoSharedSdk: SharedSdk,
)
