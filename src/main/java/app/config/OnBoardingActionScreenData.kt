/*
 * Carries the text and image URLs for an onboarding screen with one action, read by Gson; as a
 * data class it gets equality, hashing, copy and toString from all nine fields.
 */
package app.config

import com.google.gson.annotations.SerializedName

/**
 * title, details and actionTitle are declared non-null, while the six URL fields may be null.
 */
data class OnBoardingActionScreenData(
    @SerializedName("title") val title: String,
    @SerializedName("details") val details: String,
    @SerializedName("locationIconUrl") val locationIconUrl: String?,
    @SerializedName("topImageUrl") val topImageUrl: String?,
    @SerializedName("actionTitle") val actionTitle: String,
    @SerializedName("additionalIconUrl") val additionalIconUrl: String?,
    @SerializedName("backgroundUrl") val backgroundUrl: String?,
    @SerializedName("fullScreenBackgroundUrl") val fullScreenBackgroundUrl: String?,
    @SerializedName("ventureLogoUrl") val ventureLogoUrl: String?
)
