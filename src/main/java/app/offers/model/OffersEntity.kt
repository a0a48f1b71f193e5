/*
 * Describes one offer as plain strings plus a single OffersSize value.
 */
package app.offers.model

data class OffersEntity(
    val url :String,
    val headers :String,
    val size : OffersSize      ,
    val originName : String,
    val originType : String ,
    val messageKey: String
)
