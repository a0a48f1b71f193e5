/*
 * Pairs a progressive id with its list of amount and currency pairs.
 */
package com.velnedex.core.legacy.network.model

data class Progressives(
    val progressiveId: String?,
    val progressiveAmounts: List<ProgressiveAmount>?
)
