/*
 * Gson model that links one section id to the ids of its screens.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class NavigationRemoteConfiguration(
    @SerializedName("sectionId")
    val sectionId: String,
    @SerializedName("screenIds")
    val screenIds: List<String>,
)
