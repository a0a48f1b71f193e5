/*
 * Data class pairing a nullable curie list with a nullable self link; equality compares both.
 */
package com.velnedex.core.legacy.network.model

data class Links(
    val curies: List<Curie>?,
    val self: CasinoOfferSelf?
)
