/*
 * Holds embedded messages as raw Gson JsonObjects rather than typed models.
 */
package casino.offers

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CasinoOfferEmbedded(
    @SerializedName("messages") val messages: List<JsonObject>? = null
)
