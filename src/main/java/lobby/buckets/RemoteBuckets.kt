/*
 * Gson model pairing a key with its list of bucket configurations.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class RemoteBuckets(
    @SerializedName("configurations")
    var configurations: List<Bucket>,
    @SerializedName("key")
    var key: String
)
