package com.velnedex.core.legacy.lobby.casino.model

/**
 * Carries the video banner buckets together with the tile type they apply to.
 */
class VideoBannerConfiguration(
	val configurations: Array<VideoBucket>,
	val tileType: String
) {
	fun getVideoBucket(): VideoBucket = getBucket(configurations)
}
