/*
 * Gson model pairing a component's layout with optional keys; the JSON key apiKey is read into
 * apiFieldKey.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class UiComponentRemoteConfiguration(
    @SerializedName("layout")
    val layout: UiComponentLayoutRemoteConfiguration,
    @SerializedName("apiKey")
    val apiFieldKey: String?,
    @SerializedName("validationApiKey")
    val validationApiKey: String?,
)
