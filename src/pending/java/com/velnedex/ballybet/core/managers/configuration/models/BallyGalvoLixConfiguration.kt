package com.velnedex.ballybet.core.managers.configuration.models

import yj.b_2
import java.io.Serializable

/**
 * Both paths are nullable, so callers must handle either being absent.
 */
data class BallyGalvoLixConfiguration(
    @b_2("bundleManifestPath") val bundleManifestPath: String?,
    @b_2("ballyBucksPath") val ballyBucksPath: String?,
) : Serializable
