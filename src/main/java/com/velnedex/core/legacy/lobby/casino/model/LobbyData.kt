/*
 * Holds the lobby's bucket arrays; each property forwards to a method that reruns getBucket, so
 * choices follow the current Lobby.dpWidth.
 */
package com.velnedex.core.legacy.lobby.casino.model

class LobbyData(
    val imageBuckets: Array<ImageBucket>,
    val buckets: Array<Bucket>,
    val bannerBuckets: Array<Bucket>,
    val largeBannerBuckets: Array<Bucket>,
    val webComponentTile: Array<Bucket>) {


    /**
     * JvmName keeps this getter's Java name apart from getDefaultBucket().
     */
    @get:JvmName("defaultBucketProperty")
    val defaultBucket: Bucket get() = getDefaultBucket()
    /**
     * Breakpoints 0, 600, 900 at width 700 pick 600; at width 0 none passes, so buckets[0].
     */
    fun getDefaultBucket(): Bucket = getBucket(buckets)

    @get:JvmName("bannerBucketProperty")
    val bannerBucket: Bucket get() = getBannerBucket()
    fun getBannerBucket(): Bucket = getBucket(bannerBuckets)

    @get:JvmName("largeBannerBucketProperty")
    val largeBannerBucket: Bucket get() = getLargeBannerBucket()
    fun getLargeBannerBucket(): Bucket = getBucket(largeBannerBuckets)

    @get:JvmName("webComponentBucketProperty")
    val webComponentBucket: Bucket get() = getWebComponentBucket()
    fun getWebComponentBucket(): Bucket = getBucket(webComponentTile)
}
