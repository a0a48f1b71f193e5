/*
 * Optional offer-info payload, where url and name stay null when their JSON keys are absent.
 */
package offerinfo

import com.google.gson.annotations.SerializedName

internal data class OfferInfoEventPayload(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("name")
    val name: String? = null
)
