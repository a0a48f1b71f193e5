package app.config

import com.google.gson.annotations.SerializedName

/**
 * The state-confirming document AppConfigurationManager fetches: the confirming screen's state image
 * (its url holds "filename" for the state's image name), its text, and its two buttons' labels.
 */
class ThemeProvider(
    @SerializedName("stateWarningAssetURL") private val stateWarningAsset: String? = null,
    @SerializedName("geoAssetURL") private val geoAsset: String? = null,
    @SerializedName("moveToStateAssetURL") private val moveToStateAsset: String? = null,
    @SerializedName("changeStateManuallyTitle") private val changeStateManually: String? = null,
) {
    fun getStateWarningAssetURL(): String = stateWarningAsset.orEmpty()

    fun getGeoAssetURL(): String = geoAsset.orEmpty()

    fun getMoveToStateAssetURL(): String = moveToStateAsset.orEmpty()

    fun getChangeStateManuallyTitle(): String = changeStateManually.orEmpty()
}
