/*
 * Action, title and optional countdown of one session reminder alert button, mapped from JSON keys
 * by Gson.
 */
package session.reminder

import com.google.gson.annotations.SerializedName

data class AlertButton(
    @SerializedName("action")
    val action: String,

    @SerializedName("title")
    val title: String,

    @SerializedName("countDown")
    val countdown: Int = 0,
)
