package casino.offers

import yj.b_2

/**
 * Every field defaults to null, including displayPriority and the nested offerAmount.
 */
data class MessageBody(
    @b_2("actions") val actions: List<Any>? = null,
    @b_2("imageName") val imageName: String? = null,
    @b_2("imageSource") val imageSource: String? = null,
    @b_2("contentPath") val contentPath: String? = null,
    @b_2("displayPriority") val displayPriority: Int? = null,
    @b_2("legacyType") val legacyType: String? = null,
    @b_2("displayTitle") val displayTitle: String? = null,
    val offerAmount: OfferAmount? = null
)
