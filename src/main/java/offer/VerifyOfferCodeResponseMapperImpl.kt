package offer

import app.offer.OfferCodeResult
import app.offercode.OfferCodeState
import offer.code.VerifyOfferCodeResponse

/** A valid code gives its reward and kind; anything else is refused with the server's message key. */
class VerifyOfferCodeResponseMapperImpl : VerifyOfferCodeResponseMapper {
    override fun map(response: VerifyOfferCodeResponse?): OfferCodeResult =
        if (response?.valid == true) {
            OfferCodeResult.Success(
                OfferCodeState(null, response.rewardDescription, response.isPromo, response.isRaf)
            )
        } else {
            OfferCodeResult.Error(response?.errorMessageKey.orEmpty())
        }
}
