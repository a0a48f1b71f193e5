package com.velnedex.ballybet.casino.lobby.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A lobby section's "show" setting: whether it shows, and whether it shows when its content can't. */
class Visibility(
    @SerializedName("visible")
    val visible: Boolean? = null,
    @SerializedName("fallbackVisible")
    val fallbackVisible: Boolean? = null
) : Serializable
