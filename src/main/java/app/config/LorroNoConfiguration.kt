package app.config

import com.google.gson.annotations.SerializedName

/** The advanced bot protection configuration: the URL patterns whose requests it guards. */
class LorroNoConfiguration(
    @SerializedName("patterns") val patterns: List<String> = emptyList(),
)
