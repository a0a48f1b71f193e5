package uimodel

import app.offers.model.OffersEntityList
import promotion.PromotionsResponseEntity

/** The promotions screen: loading, or its categories of promotions with the member's offers. */
sealed class PromoState {
    data object Loading : PromoState()

    data class LoadedPromoState(val categories: PromotionsResponseEntity, val offersList: OffersEntityList) : PromoState()
}
