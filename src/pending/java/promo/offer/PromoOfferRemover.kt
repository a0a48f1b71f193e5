package promo.offer

import promo.PromoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

public class PromoOfferRemover : PromoOfferStore {

    override fun MutableStateFlow<PromoState>.removeOffer(offerUrl: String) {
        // Only a LoadedPromoState changes; other states pass through. Every offer whose url equals
        // offerUrl is dropped. A null offers entity or list stays null.
        update { state ->
            when (state) {
                is PromoState.LoadedPromoState -> {
                    val offersEntity = state.offers
                    val offers = offersEntity?.offerEntityList
                    state.copy(
                        offers = offersEntity?.copy(
                            offerEntityList = offers?.filterNot { it.url == offerUrl }
                        )
                    )
                }

                else -> state
            }
        }
    }

}
