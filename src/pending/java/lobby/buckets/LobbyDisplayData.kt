package lobby.buckets

import yj.b_2

/**
 * All four lists are required and reassignable, and none has a default.
 */
data class LobbyDisplayData(
    @b_2("imageBuckets")
    var imageBuckets: List<CampaignItem>,
    @b_2("buckets")
    var buckets: List<Bucket>,
    @b_2("bannerBuckets")
    private var bannerBuckets: List<Bucket>,
    @b_2("largeBannerBuckets")
    var largeBannerBuckets: List<Bucket>
)
