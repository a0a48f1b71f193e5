package casino.offers

import yj.b_2

/**
 * Only embedded is readable outside the class; the other four fields stay private.
 */
data class CasinoCampaignsResponse(@b_2("_links") private var links: Links?,
                                   @b_2("limit") private var limit: Int?,
                                   @b_2("offset") private var offset: Int?,
                                   @b_2("totalResults") private var totalResults: Int?,
                                   @b_2("_embedded") var embedded: CasinoOfferEmbedded?)
