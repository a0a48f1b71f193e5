/*
 * Describes one remote entry read by Gson: a key plus manifest, wrapper, proposition and
 * jurisdiction strings, each left null when its JSON key is missing.
 */
package com.velnedex.ballybet.core.managers.configuration.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RemoteMfeConfig(
    @SerializedName("key") val key: String?,
    @SerializedName("bundleManifestPath") val bundleManifestPath: String?,
    @SerializedName("proposition") val proposition: String?,
    @SerializedName("jurisdiction") val jurisdiction: String?,
    @SerializedName("wrapperPath") val wrapperPath: String?,
) : Serializable
