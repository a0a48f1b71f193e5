/*
 * Identifies the stored payment account a quick deposit uses, by id.
 */
package com.velnedex.core.legacy.network.model

class QuickDepositPaymentAccountDetails(
    val id: Int
)
