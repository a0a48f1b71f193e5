/*
 * Wraps the remoteMfeConfigList JSON array so Gson can read it into RemoteMfeConfig entries.
 */
package com.velnedex.ballybet.core.managers.configuration.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RemoteMfeConfigList(
    @SerializedName("remoteMfeConfigList") val remoteMfeConfigList: List<RemoteMfeConfig>
) : Serializable
