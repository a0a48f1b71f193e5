/*
 * Top-level Gson model for native registration. It holds the shared components, navigation entries
 * that map sections to screens, the screen and section lists, and a request body kept as a raw
 * string.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class NativeRegistrationRemoteConfiguration(
    @SerializedName("common")
    val common: CommonRemoteConfiguration,
    @SerializedName("navigation")
    val navigation: List<NavigationRemoteConfiguration>,
    @SerializedName("screens")
    val screens: List<ScreenRemoteConfiguration>,
    @SerializedName("sections")
    val sections: List<SectionRemoteConfiguration>,
    @SerializedName("requestBody")
    val requestBody: String,
)
