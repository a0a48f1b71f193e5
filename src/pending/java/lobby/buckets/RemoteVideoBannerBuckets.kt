package lobby.buckets

import yj.b_2

/**
 * Holds one tileType alongside the whole configurations list; both are required.
 */
data class RemoteVideoBannerBuckets(
    @b_2("configurations")
    var configurations: List<VideoItemResponse>,
    @b_2("tileType")
    var tileType: String
)
