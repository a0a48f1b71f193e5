/*
 * Gson request body that carries an offer code value and a venture name.
 */
package offer.code

import com.google.gson.annotations.SerializedName

data class VerifyOfferCodeBody(
    @SerializedName("value")
    val value: String,
    @SerializedName("ventureName")
    val ventureName: String,
)
