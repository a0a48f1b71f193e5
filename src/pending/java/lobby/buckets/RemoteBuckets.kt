package lobby.buckets

import yj.b_2

/**
 * Pairs a key with its configurations; both are required and reassignable.
 */
internal data class RemoteBuckets(
    @b_2("configurations")
    var configurations: List<RemoteFeatureConfigurationProvider>,
    @b_2("key")
    var key: String
)
