/*
 * Gson model of an action button entry that holds its title.
 */
package app.remote.config2

import com.google.gson.annotations.SerializedName

data class ActionButtonRemoteConfiguration(
    @SerializedName("title") val title: String,
)
