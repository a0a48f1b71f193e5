/*
 * Gson model of lobby campaign images plus bucket lists for standard, banner and large banner
 * layouts.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class LobbyDisplayData(
    @SerializedName("imageBuckets")
    var imageBuckets: List<CampaignItem>,
    @SerializedName("buckets")
    var buckets: List<Bucket>,
    @SerializedName("bannerBuckets")
    private var bannerBuckets: List<Bucket>,
    @SerializedName("largeBannerBuckets")
    var largeBannerBuckets: List<Bucket>
)
