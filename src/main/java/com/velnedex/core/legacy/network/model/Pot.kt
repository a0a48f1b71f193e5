package com.velnedex.core.legacy.network.model

/**
 * One jackpot pot: its name and id, its amount in its currency and, for timed pots, when it ends
 * (no pot: 0 with no currency).
 */
class Pot(
    val name: String? = null,
    val id: String? = null,
    val amount: Double = 0.0,
    val currency: String? = null,
    val endDate: String? = null
)
