/*
 * Holds one nullable href string and nothing else.
 */
package com.velnedex.core.legacy.network.model

data class CasinoOfferSelf(
    val href: String?
)
