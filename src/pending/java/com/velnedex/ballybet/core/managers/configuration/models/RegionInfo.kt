package com.velnedex.ballybet.core.managers.configuration.models

import yj.b_2
import java.io.Serializable

/**
 * Every field is non-null with no default, so all three must be passed.
 */
data class RegionInfo(
    @b_2("language") val language: String,
    @b_2("country") val country: String,
    @b_2("timeZone") val timeZone: String
) : Serializable
