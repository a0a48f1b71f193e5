/*
 * Gson model of two optional section names read from hyphenated JSON keys.
 */
package lobby.buckets

import com.google.gson.annotations.SerializedName

data class SectionNames(
    @SerializedName("because-you-played-x")
    val becauseYouPlayedX: String? = null,
    @SerializedName("because-you-played-y")
    private val becauseYouPlayedY: String? = null
)
