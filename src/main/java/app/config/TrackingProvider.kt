package app.config

import com.google.gson.annotations.SerializedName

/**
 * The vertical selection screen's configuration; both image URLs are relative to the environment's
 * base URL until AppConfigurationManager resolves them.
 */
data class TrackingProvider(
    @SerializedName("name") val name: String,
    @SerializedName("title") val title: String,
    @SerializedName("sportsButtonText") val sportsButtonText: String,
    @SerializedName("casinoButtonText") val casinoButtonText: String,
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String,
    @SerializedName("imageUrlTemplate") val imageUrlTemplate: String,
)
