/*
 * Holds a prize's type and amount, both nullable.
 */
package com.velnedex.core.legacy.network.model

class PrizeDetail(
    val prizeType: String?,
    val amount: Int?
)
