package com.velnedex.ballybet.core.managers.configuration.models

import yj.b_2
import java.io.Serializable

/**
 * Every field defaults to null, so an instance can be built from no arguments or any subset.
 * Colours stay raw strings here.
 */
data class SportsBadgeAndGrowlConfig(
    @b_2("badgeTitle") val badgeTitle: String? = null,
    @b_2("growlBackgroundColor") val growlBackgroundColor: String? = null,
    @b_2("growlDescription") val growlDescription: String? = null,
    @b_2("growlDescriptionColor") val growlDescriptionColor: String? = null,
    @b_2("growlTitle") val growlTitle: String? = null,
    @b_2("growlTitleColor") val growlTitleColor: String? = null,
    @b_2("badgeBackgroundColor") val badgeBackgroundColor: String? = null,
    @b_2("badgeTextColor") val badgeTextColor: String? = null
) : Serializable
