/*
 * Gson-mapped pair of nullable answer and type strings, both defaulting to null.
 */
package com.velnedex.core.legacy.network.model

import com.google.gson.annotations.SerializedName

data class Challenge(

    @SerializedName("answer")
    val answer: String? = null,

    @SerializedName("type")
    val type: String? = null
)
