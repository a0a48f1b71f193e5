/*
 * Gson model grouping RemoteDfgBucket entries under a key that is private to the class.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class RemoteDfgBucketConfiguration(
    @SerializedName("configurations")
    var configurations: List<RemoteDfgBucket>,
    @SerializedName("key")
    private var key: String
)
