/*
 * Holds a CDN base URL for each of four environment keys, read from JSON through Gson's
 * SerializedName keys. It also holds a flag that tells whether real values were loaded.
 */
package app.firebase.config

import com.google.gson.annotations.SerializedName

/**
 * Every URL defaults to the same placeholder and isInitialised defaults to false, so a
 * default-built instance can be recognised by the flag.
 */
data class FirebaseCdnUrl(
    @SerializedName(value = "live")
    val live: String = "https://uninitialised.url/",

    @SerializedName(value = "int")
    val int: String = "https://uninitialised.url/",

    @SerializedName(value = "pp")
    val pp: String = "https://uninitialised.url/",

    @SerializedName(value = "npe")
    val npe: String = "https://uninitialised.url/",

    @SerializedName(value = "isInitialised")
    val isInitialised: Boolean = false,
)
