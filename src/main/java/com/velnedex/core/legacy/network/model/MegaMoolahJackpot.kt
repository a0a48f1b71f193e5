/*
 * Data class pairing nullable jackpot data with a nullable status string.
 */
package com.velnedex.core.legacy.network.model

data class MegaMoolahJackpot(
    val data: JackpotData?,
    val status: String?
)
