package app.remote.config2

import yj.b_2

/**
 * All three fields are nullable, so image, imageUrl or url may each be null.
 */
data class ElementIconRemoteConfiguration(
    @b_2("image")
    val image: String?,
    @b_2("imageUrl")
    val imageUrl: String?,
    @b_2("url")
    val url: String?,
)
