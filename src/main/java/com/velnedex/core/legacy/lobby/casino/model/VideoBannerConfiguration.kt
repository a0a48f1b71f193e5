/*
 * Resolves the banner's video bucket by passing its configurations to getBucket, exposing the
 * result as both a property and a getter.
 */
package com.velnedex.core.legacy.lobby.casino.model

class VideoBannerConfiguration(
	val configurations: Array<VideoBucket>,
	val tileType: String
) {
	@get:JvmName("videoBucketProperty")
	val videoBucket: VideoBucket get() = getVideoBucket()

	fun getVideoBucket(): VideoBucket = getBucket(configurations)
}
