/*
 * Turns the promotion repository's fetch result into a response, with an empty category list as
 * the fallback.
 */
package com.velnedex.ballybet.casino.promotions.domain.usecase

import api.ApiResult
import legacypromotion.LegacyPromotionUseCase
import promotion.PromotionRepository
import promotion.PromotionsResponseEntity

/** The promotions page's categories; a page that can't be had has none. */
class GetPromotionsUseCaseImpl(private val promotionRepository: PromotionRepository) : LegacyPromotionUseCase {
    /**
     * A failed fetch and a success carrying null data both give an empty list, so the result is
     * never null.
     */
    override suspend fun getPromotions(): PromotionsResponseEntity =
        when (val result = promotionRepository.fetchPromotions()) {
            is ApiResult.Success -> result.data ?: PromotionsResponseEntity(emptyList())
            is ApiResult.Failure -> PromotionsResponseEntity(emptyList())
        }
}
