/*
 * Gson model of a message body, with image, content path, display priority and title, untyped
 * actions and an optional amount.
 */
package casino.offers

import com.google.gson.annotations.SerializedName

data class MessageBody(
    @SerializedName("actions") val actions: List<Any>? = null,
    @SerializedName("imageName") val imageName: String? = null,
    @SerializedName("imageSource") val imageSource: String? = null,
    @SerializedName("contentPath") val contentPath: String? = null,
    @SerializedName("displayPriority") val displayPriority: Int? = null,
    @SerializedName("legacyType") val legacyType: String? = null,
    @SerializedName("displayTitle") val displayTitle: String? = null,
    val offerAmount: OfferAmount? = null
)
