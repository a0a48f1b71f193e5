package promo.offer

import kotlinx.coroutines.flow.MutableStateFlow
import uimodel.PromoState

/** Takes an offer the member has dealt with off the promotions screen. */
interface PromoOfferStore {
    fun MutableStateFlow<PromoState>.removeOffer(offerUrl: String)
}
