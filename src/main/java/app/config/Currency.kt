package app.config

import com.google.gson.annotations.SerializedName

/** A currency the remote configuration offers, selected by its ISO code. */
class Currency(
    @SerializedName("code") val code: String,
)
