package offer

import app.offer.OfferCodeResult
import offer.code.VerifyOfferCodeResponse

/** Turns the offer-code check's answer (null when the call failed) into the form's result. */
interface VerifyOfferCodeResponseMapper {
    fun map(response: VerifyOfferCodeResponse?): OfferCodeResult
}
