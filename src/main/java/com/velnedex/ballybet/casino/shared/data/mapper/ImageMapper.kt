package com.velnedex.ballybet.casino.shared.data.mapper

import lobby.buckets.Bucket
import lobby.buckets.CampaignItem
import sdk.SharedSdk

/**
 * Turns a game's image pattern into the image's url on the casino server: "s%s" is the scale (2),
 * "r%s" the image bucket's size for the tile's shape and "w%s" the layout bucket's breakpoint,
 * e.g. "api/content/i/x_s%s_r%s_w%s.jpg" with image bucket 20 and breakpoint 600 gives
 * "<base url>/api/content/i/x_2_20_600.jpg".
 */
class ImageMapper(val gamePlayUseCase: SharedSdk) {

    fun map(pattern: String?, imageBucket: CampaignItem, bucket: Bucket): String {
        if (pattern.isNullOrEmpty()) return ""
        val path = pattern.replace("s%s", "2")
            .replace("r%s", imageBucket.bucket.toString())
            .replace("w%s", bucket.breakpoint.toString())
        if (path.startsWith("http://") || path.startsWith("https://")) return path
        return gamePlayUseCase.baseUrlProvider.getBaseUrl().trimEnd('/') + "/" + path.trimStart('/')
    }

    companion object {
        /** The image bucket for a tile of this shape; without one, a square tile's default (10). */
        fun createParams(
            shouldUseTallImage: Boolean,
            isHorizontalLayout: Boolean,
            buckets: List<CampaignItem>,
        ): CampaignItem =
            buckets.firstOrNull { it.tall == shouldUseTallImage && it.wide == isHorizontalLayout }
                ?: CampaignItem(shouldUseTallImage, isHorizontalLayout, 10)
    }
}
