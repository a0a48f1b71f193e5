package com.velnedex.ballybet.casino.shared.data.mapper

import com.velnedex.ballybet.casino.lobby.data.model.cache.CasinoGameCache
import lobby.buckets.Bucket
import lobby.buckets.CampaignItem
import lobby.buckets.ExtraWrapper
import sdk.SharedSdk

/**
 * Turns an image pattern into the image's url on the casino server: the %s of "s%s" is the scale (2),
 * of "r%s" the image bucket's size for the tile's shape and of "w%s" the layout bucket's breakpoint,
 * e.g. "api/content/i/x_s%s_r%s_w%s.jpg" with image bucket 20 and breakpoint 600 gives
 * "<base url>/api/content/i/x_s2_r20_w600.jpg".
 */
class ImageMapper(val gamePlayUseCase: SharedSdk) {

    fun map(pattern: String?, imageBucket: CampaignItem, bucket: Bucket): String {
        if (pattern.isNullOrEmpty()) return ""
        val path = pattern.replace("s%s", "s2")
            .replace("r%s", "r${imageBucket.bucket}")
            .replace("w%s", "w${bucket.breakpoint}")
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        return gamePlayUseCase.baseUrlProvider.getBaseUrl().trimEnd('/') + "/" + path.trimStart('/')
    }

    /** A promotion banner's image url ([map] with the banner's image bucket). */
    fun mapImageUrl(imageUrl: String, banners: CampaignItem, bucket: Bucket): String = map(imageUrl, banners, bucket)

    // casino lobby (LayoutMapper): section, banner and game images
    val config = Config()

    inner class Config {
        val imageServer get() = gamePlayUseCase.baseUrlProvider
    }

    /** A fixed image's path on the casino server, at the app's scale. */
    fun resolvePath(path: String): String = map(path, CampaignItem(), Bucket())

    /** A banner's image (wide) for the lobby's layout bucket; null without an image. */
    fun imageUrl(extra: ExtraWrapper, imgWebName: String?, layoutType: String?): String? =
        imgWebName?.let { map(it, createParams(false, true, extra.imageBuckets), extra.bucket) }

    /** A game tile's image for its shape. */
    fun gameImage(extra: ExtraWrapper, game: CasinoGameCache): String = map(
        game.imgUrlPattern,
        createParams(game.size?.isTall ?: false, game.size?.isWide ?: false, extra.imageBuckets),
        extra.bucket,
    )

    /** A daily free game's weekly image. */
    fun mapDfgImage(pattern: String, imageBucket: CampaignItem, bucket: Bucket): String = map(pattern, imageBucket, bucket)

    companion object {
        /** The image bucket for a tile of this shape; without one, a square tile's default (10). */
        fun createParams(
            shouldUseTallImage: Boolean,
            isHorizontalLayout: Boolean,
            buckets: List<CampaignItem>,
        ): CampaignItem =
            buckets.firstOrNull { it.tall == shouldUseTallImage && it.wide == isHorizontalLayout }
                ?: CampaignItem(shouldUseTallImage, isHorizontalLayout, 10)
    
        /** A banner's image bucket: a wide tile's, but a square tile's for legacy sizes on a phone. */
        fun getBannerSizes(useLegacySizes: Boolean, isTablet: Boolean, buckets: List<CampaignItem>): CampaignItem =
            createParams(shouldUseTallImage = false, isHorizontalLayout = !useLegacySizes || isTablet, buckets = buckets)
    }
}
