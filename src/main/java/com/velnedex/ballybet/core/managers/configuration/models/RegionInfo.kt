/*
 * Carries the language, country and time zone strings that Gson reads from JSON keys of the same
 * names.
 */
package com.velnedex.ballybet.core.managers.configuration.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RegionInfo(
    @SerializedName("language") val language: String,
    @SerializedName("country") val country: String,
    @SerializedName("timeZone") val timeZone: String
) : Serializable
