/*
 * Gson model of a footer icon. The JSON key "image" maps to imageDescription and "url" maps to
 * imageOnClickUrl, and every field is nullable.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class FooterIconsRemoteConfiguration(
    @SerializedName("cdnImageUrl")
    val cdnImageUrl: String?,
    @SerializedName("image")
    val imageDescription: String?,
    @SerializedName("imageUrl")
    val imageUrl: String?,
    @SerializedName("url")
    val imageOnClickUrl: String?,
)
