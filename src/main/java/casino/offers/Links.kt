/*
 * Gson model of the "_links" object: untyped curies and a private self link.
 */
package casino.offers

import com.google.gson.annotations.SerializedName

data class Links(
    @SerializedName("curies") private val curies: List<Any>? = null,
    @SerializedName("self") private val self: CasinoOfferSelf? = null
)
