/*
 * Gson model pairing a video tile type with its bucket configurations.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class RemoteVideoBannerBuckets(
    @SerializedName("configurations")
    var configurations: List<Bucket>,
    @SerializedName("tileType")
    var tileType: String
)
