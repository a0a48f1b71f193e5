package promo.offer

import uimodel.PromoState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

public class PromoOfferRemover : PromoOfferStore {

    override fun MutableStateFlow<PromoState>.removeOffer(offerUrl: String) {
        // Only a LoadedPromoState changes; other states pass through. Every offer whose url equals
        // offerUrl is dropped. A null offers list stays null.
        update { state ->
            when (state) {
                is PromoState.LoadedPromoState -> {
                    val offersEntity = state.offersList
                    val offers = offersEntity.offerEntityList
                    state.copy(
                        offersList = offersEntity.copy(
                            offerEntityList = offers?.filterNot { it.url == offerUrl }
                        )
                    )
                }

                else -> state
            }
        }
    }

}
