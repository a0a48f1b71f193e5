/*
 * An offer event payload whose url and name are optional and default to null.
 */
package app.offers.message

import com.google.gson.annotations.SerializedName

data class OfferEventPayload(
    @SerializedName("url") val url: String? = null,
    @SerializedName("name") val name: String? = null
)
