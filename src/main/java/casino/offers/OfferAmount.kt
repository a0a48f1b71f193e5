/*
 * Gson model wrapping one nullable numeric amount read from the "amount" key.
 */
package casino.offers

import com.google.gson.annotations.SerializedName

data class OfferAmount(
    @SerializedName("amount") val amount: Double? = null
)
