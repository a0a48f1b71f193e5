package lobby.buckets

import com.google.gson.annotations.SerializedName

/**
 * Pairs a key with its configurations; both are required and reassignable.
 */
internal data class RemoteBuckets(
    @SerializedName("configurations")
    var configurations: List<RemoteFeatureConfigurationProvider>,
    @SerializedName("key")
    var key: String
)
