package offer.code

import serialization.SerializedName

/**
 * The serialized names fix the JSON keys, so renaming a property leaves the request body
 * unchanged.
 */
data class VerifyOfferCodeBody(
    @SerializedName("value")
    val value: String,
    @SerializedName("ventureName")
    val ventureName: String,
)
