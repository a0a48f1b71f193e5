package com.velnedex.ballybet.core.managers.configuration.models

import yj.b_2
import java.io.Serializable

/**
 * Every field is nullable, so an entry may lack its key or any path.
 */
data class RemoteMfeConfig(
    @b_2("key") val key: String?,
    @b_2("bundleManifestPath") val bundleManifestPath: String?,
    @b_2("proposition") val proposition: String?,
    @b_2("jurisdiction") val jurisdiction: String?,
    @b_2("wrapperPath") val wrapperPath: String?,
) : Serializable
