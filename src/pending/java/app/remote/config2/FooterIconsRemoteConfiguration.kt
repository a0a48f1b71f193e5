package app.remote.config2

import yj.b_2

/**
 * imageDescription carries the "image" annotation and imageOnClickUrl carries "url".
 */
data class FooterIconsRemoteConfiguration(
    @b_2("cdnImageUrl")
    val cdnImageUrl: String?,
    @b_2("image")
    val imageDescription: String?,
    @b_2("imageUrl")
    val imageUrl: String?,
    @b_2("url")
    val imageOnClickUrl: String?,
)
