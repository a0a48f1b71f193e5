/*
 * Gson model of a selectable layout option, with a required label and value and an optional id.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class LayoutOptionRemoteConfiguration(
    @SerializedName("label")
    val label: String,
    @SerializedName("value")
    val value: String,
    @SerializedName("id")
    val id: String?,
    )
