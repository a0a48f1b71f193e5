/*
 * Holds a quick deposit result: transaction id, amount and status, all non-null strings.
 */
package com.velnedex.core.legacy.network.model

class QuickDepositResponse(
    val transactionId: String,
    val amount: String,
    val status: String
)
