package casino.offers

import xj.o_2
import yj.b_2

/**
 * A null list and an empty list are separate states for readers to handle.
 */
data class CasinoOfferEmbedded(
    @b_2("messages") val messages: List<o_2>? = null
)
