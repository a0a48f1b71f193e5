package app.config

import com.google.gson.annotations.SerializedName

/**
 * The state list configuration: one entry per state with its CDN URLs, looked up by state code.
 */
class AppInfoProvider(
    @SerializedName("stateEntries") val stateEntries: List<StateEntry> = emptyList(),
) {
    class StateEntry(
        @SerializedName("stateCode") val stateCode: String,
        @SerializedName("config") val config: StateCdnConfig,
        /** The verticals the state offers, the default first. */
        @SerializedName("verticals") val verticals: List<String>? = null,
    )

    class StateCdnConfig(
        @SerializedName("urlOne") val urlOne: String?,
        @SerializedName("urlTwo") val urlTwo: String?,
        @SerializedName("urlThree") val urlThree: String?,
        @SerializedName("urlFour") val urlFour: String?,
        @SerializedName("urlFive") val urlFive: String?,
        @SerializedName("liveUrl") val liveUrl: String?,
    )
}
