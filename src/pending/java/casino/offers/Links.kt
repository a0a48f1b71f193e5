package casino.offers

import yj.b_2

/**
 * Both fields are private, but data-class equals and toString still include them.
 */
data class Links(
    @b_2("curies") private val curies: List<Any>? = null,
    @b_2("self") private val self: CasinoOfferSelf? = null
)
