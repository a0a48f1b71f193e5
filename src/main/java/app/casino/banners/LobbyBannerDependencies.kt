package app.casino.banners

import vaultdomain.DfgRewardsUseCase
import legacypromotion.LegacyPromotionUseCase
import campaignusecase.CampaignsUseCase
import security.vault.VaultHeroBannerCreator
import sdk.SharedSdk

/**
 * Groups shared dependencies used to build lobby banners.
 */
class LobbyBannerDependencies(
    val getDfgRewardsUseCase: DfgRewardsUseCase,
    val getPromotionUseCase: LegacyPromotionUseCase,
    val campaignsUseCase: CampaignsUseCase,
    val vaultHeroBannerCreator: VaultHeroBannerCreator,
    val casinoSharedSdk: SharedSdk,
)
