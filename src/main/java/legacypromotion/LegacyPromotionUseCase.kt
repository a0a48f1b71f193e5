package legacypromotion

import promotion.PromotionsResponseEntity

/** The casino's promotions page (the promotions that are no campaign). */
interface LegacyPromotionUseCase {
    suspend fun getPromotions(): PromotionsResponseEntity
}
