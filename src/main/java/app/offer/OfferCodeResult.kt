package app.offer

import app.offercode.OfferCodeState

/** An offer code's check: accepted with what it gives, or refused with its message's localisation key. */
sealed class OfferCodeResult {
    data class Success(val state: OfferCodeState) : OfferCodeResult()

    data class Error(val key: String) : OfferCodeResult()
}
