package casino.offers

import yj.b_2

/**
 * The href is private and unread here, yet equals still compares it.
 */
data class CasinoOfferSelf(
    @b_2("href") private val href: String? = null
)
