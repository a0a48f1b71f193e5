package com.velnedex.core.legacy.lobby.casino.model

class LobbyData(
    val imageBuckets: Array<ImageBucket>,
    val buckets: Array<Bucket>,
    val bannerBuckets: Array<Bucket>,
    val largeBannerBuckets: Array<Bucket>,
    val webComponentTile: Array<Bucket>) {

    /**
     * Each getter picks from its own array on its own, so every array needs at least one bucket.
     */
    fun getDefaultBucket(): Bucket = getBucket(buckets)

    fun getBannerBucket(): Bucket = getBucket(bannerBuckets)

    fun getLargeBannerBucket(): Bucket = getBucket(largeBannerBuckets)

    fun getWebComponentBucket(): Bucket = getBucket(webComponentTile)
}
