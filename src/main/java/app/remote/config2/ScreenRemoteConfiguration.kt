/*
 * Gson model of a remote screen: an id, one action button and a list of UI components.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class ScreenRemoteConfiguration(
    @SerializedName("id")
    val id: String,
    @SerializedName("actionButton")
    val actionButton: ActionButtonRemoteConfiguration,
    @SerializedName("components")
    val components: List<UiComponentRemoteConfiguration>
)
