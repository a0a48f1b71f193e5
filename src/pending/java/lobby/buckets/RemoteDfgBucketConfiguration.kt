package lobby.buckets

import yj.b_2

/**
 * key stays private but still takes part in equals, hashCode and copy.
 */
internal data class RemoteDfgBucketConfiguration(
    @b_2("configurations")
    var configurations: List<RemoteDfgBucket>,
    @b_2("key")
    private var key: String
)
