/*
 * Gson model of a paged campaigns response; only the embedded payload is readable outside.
 */
package casino.offers

import com.google.gson.annotations.SerializedName

data class CasinoCampaignsResponse(@SerializedName("_links") private var links: Links?,
                                   @SerializedName("limit") private var limit: Int?,
                                   @SerializedName("offset") private var offset: Int?,
                                   @SerializedName("totalResults") private var totalResults: Int?,
                                   @SerializedName("_embedded") var embedded: CasinoOfferEmbedded?)
