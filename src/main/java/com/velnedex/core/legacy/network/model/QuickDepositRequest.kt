/*
 * Bundles the payment account, deposit and member details for a quick deposit.
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

class QuickDepositRequest(
    @SerializedName("@type")
    val type: String,
    val paymentAccountDetails: QuickDepositPaymentAccountDetails,
    val depositDetails: DepositDetails,
    val memberDetails: MemberDetails
)
