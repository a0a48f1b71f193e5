package com.velnedex.core.legacy.network.model

/**
 * Both fields are nullable; balances may be null, not just empty.
 */
data class BalanceResponse(// Wallet ID
    val walletId: Int?,
    // Returned balance
    val balances: List<Balance>?
)
