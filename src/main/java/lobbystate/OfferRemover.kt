package lobbystate

import kotlinx.coroutines.flow.MutableStateFlow

/** Takes an offer tile whose page failed out of the lobby's state. */
interface OfferRemover {
    fun MutableStateFlow<*>.removeOffer(offerUrl: String)
}
