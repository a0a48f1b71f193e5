/*
 * Pairs a key with width buckets; iconBucket reruns getBucket on each read.
 */
package com.velnedex.core.legacy.lobby.casino.model

class FooterConfiguration(val key: String, val configurations: Array<Bucket>) {

    val iconBucket: Bucket
        get() = getBucket(configurations)
}
