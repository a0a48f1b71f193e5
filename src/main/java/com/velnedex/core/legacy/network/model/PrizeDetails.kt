/*
 * Same shape as PrizeDetail, but its type property is spelled PrizeType with a capital letter.
 */
package com.velnedex.core.legacy.network.model

class PrizeDetails(
    val PrizeType: String?,
    val amount: Int?
)
