/*
 * Holds one stored payment card; Gson fills the type field from the JSON key "@type".
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

data class PaymentAccount(
    val id: Int,
    val cardProvider: String,
    val cardNumber: String ,
    val expiryMonth: Int,
    val expiryYear: Int,
    @SerializedName("@type")
    val type: String
)
