package offerinfo

/** The offer info page: nothing yet, or the offer page to load with its request headers. */
sealed class OfferInfoState {
    object Initial : OfferInfoState()

    data class Loaded(val headers: String, val url: String) : OfferInfoState()
}
