/*
 * Gson model of a self link; its href is private to the class.
 */
package casino.offers

import com.google.gson.annotations.SerializedName

data class CasinoOfferSelf(
    @SerializedName("href") private val href: String? = null
)
