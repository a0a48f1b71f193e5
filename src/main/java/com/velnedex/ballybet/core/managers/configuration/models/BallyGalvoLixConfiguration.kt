/*
 * Gson maps two JSON path keys here; either may be absent, leaving its property null.
 */
package com.velnedex.ballybet.core.managers.configuration.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BallyGalvoLixConfiguration(
    @SerializedName("bundleManifestPath") val bundleManifestPath: String?,
    @SerializedName("ballyBucksPath") val ballyBucksPath: String?,
) : Serializable
