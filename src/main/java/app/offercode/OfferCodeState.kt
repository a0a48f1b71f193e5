package app.offercode

/** A verified offer code as the form shows it: its message, reward and kind (promo or referral). */
data class OfferCodeState(
    val message: String?,
    val rewardDescription: String?,
    val isPromoEnabled: Boolean,
    val isRafEnabled: Boolean,
)
