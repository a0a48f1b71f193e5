/*
 * Holds nullable transaction details; every property may be null, requiring checks.
 */
package com.velnedex.core.legacy.network.model

class MicroFrontEndPayload(
    val transactionId: Int?,
    val amount: Double?,
    val isFirstTimeDeposit: Boolean?,
    val email: String?,
    val to: String?
)
