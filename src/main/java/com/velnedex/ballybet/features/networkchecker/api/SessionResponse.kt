/*
 * Holds the sessionValid flag that Gson reads from the JSON key of the same name.
 */
package com.velnedex.ballybet.features.networkchecker.api

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class SessionResponse(
    @SerializedName("sessionValid")
    val sessionValid: Boolean,
): Serializable
