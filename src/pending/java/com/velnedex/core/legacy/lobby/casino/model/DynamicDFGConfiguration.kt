package com.velnedex.core.legacy.lobby.casino.model

class DynamicDFGConfiguration(val configurations: Array<DynamicDFGBucket>, val tileType: String) {
    /**
     * Not cached: the bucket is chosen again on every call, so it follows the current
     * Lobby.dpWidth.
     */
    fun getDynamicDFGBucket() : DynamicDFGBucket = getBucket(configurations)
}
