/*
 * Gson model that wraps the list of shared component configurations.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class CommonRemoteConfiguration(
    @SerializedName("components")
    val components: List<CommonRemoteComponentsConfiguration>,
)
