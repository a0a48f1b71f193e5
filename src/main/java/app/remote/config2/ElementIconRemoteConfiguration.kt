/*
 * Gson model of one element icon, whose image, imageUrl and url strings are all nullable.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class ElementIconRemoteConfiguration(
    @SerializedName("image")
    val image: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("url")
    val url: String?,
)
