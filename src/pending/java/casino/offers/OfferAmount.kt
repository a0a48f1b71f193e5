package casino.offers

import yj.b_2

/**
 * The amount is a nullable Double, so null and 0.0 stay distinct.
 */
data class OfferAmount(
    @b_2("amount") val amount: Double? = null
)
