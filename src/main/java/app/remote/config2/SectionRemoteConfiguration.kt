/*
 * Gson model of a remote section: id and title, plus an optional iconPath.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class SectionRemoteConfiguration(
    @SerializedName("id")
    val id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("iconPath")
    val iconPath: String?,
)
