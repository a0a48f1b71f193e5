/*
 * Gson model that pairs a component, keyed "id" in the JSON, with its layout configuration.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class CommonRemoteComponentsConfiguration(
    @SerializedName("id")
    val componentId: String,
    @SerializedName("layout")
    val layout: UiComponentLayoutRemoteConfiguration,
)
