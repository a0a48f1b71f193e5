package com.velnedex.core.legacy.network.model

/** One jackpot pot: its amount in its currency (no pot: 0 with no currency). */
class Pot(
    val amount: Double = 0.0,
    val currency: String? = null
)
