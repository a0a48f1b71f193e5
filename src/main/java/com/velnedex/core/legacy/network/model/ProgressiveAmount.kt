/*
 * Holds one progressive amount as a string, with its currency.
 */
package com.velnedex.core.legacy.network.model

data class ProgressiveAmount(
    val amount: String?,
    val currency: String?
)
