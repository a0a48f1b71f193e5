package com.velnedex.ballybet.core.managers.configuration.models

import yj.b_2
import java.io.Serializable

/**
 * The list is non-null, and its element type is also Serializable.
 */
data class RemoteMfeConfigList(
    @b_2("remoteMfeConfigList") val remoteMfeConfigList: List<RemoteMfeConfig>
) : Serializable
