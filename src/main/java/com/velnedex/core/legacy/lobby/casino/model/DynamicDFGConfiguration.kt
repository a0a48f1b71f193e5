/*
 * Holds a tile type and width buckets; the property and method both rerun getBucket on every call.
 */
package com.velnedex.core.legacy.lobby.casino.model

class DynamicDFGConfiguration(val configurations: Array<DynamicDFGBucket>, val tileType: String) {
    @get:JvmName("dynamicDFGBucketProperty")
    val dynamicDFGBucket: DynamicDFGBucket get() = getDynamicDFGBucket()

    fun getDynamicDFGBucket() : DynamicDFGBucket = getBucket(configurations)
}
