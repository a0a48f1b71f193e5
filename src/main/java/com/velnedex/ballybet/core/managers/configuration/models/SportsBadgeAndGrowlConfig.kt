/*
 * Gathers optional badge and growl texts and colors read by Gson; every property defaults to null,
 * so partial JSON still parses.
 */
package com.velnedex.ballybet.core.managers.configuration.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Colors stay raw strings and are not parsed here; because every parameter has a default, Kotlin
 * also generates a no-argument constructor.
 */
data class SportsBadgeAndGrowlConfig(
    @SerializedName("badgeTitle") val badgeTitle: String? = null,
    @SerializedName("growlBackgroundColor") val growlBackgroundColor: String? = null,
    @SerializedName("growlDescription") val growlDescription: String? = null,
    @SerializedName("growlDescriptionColor") val growlDescriptionColor: String? = null,
    @SerializedName("growlTitle") val growlTitle: String? = null,
    @SerializedName("growlTitleColor") val growlTitleColor: String? = null,
    @SerializedName("badgeBackgroundColor") val badgeBackgroundColor: String? = null,
    @SerializedName("badgeTextColor") val badgeTextColor: String? = null
) : Serializable
