/*
 * Keyed width buckets; remoteBucketConfig reruns getBucket on every read.
 */
package com.velnedex.core.legacy.lobby.casino.model

class RemoteLobbyConfiguration(val configurations: Array<Bucket>, val key: String) {

    val remoteBucketConfig: Bucket
        get() = getBucket(configurations)
}
