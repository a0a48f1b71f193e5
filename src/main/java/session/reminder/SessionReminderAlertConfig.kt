/*
 * Describes one session reminder alert read from JSON through Gson: header title and image,
 * subtitle lines, an optional divider and body content, and a required primary button with an
 * optional secondary one.
 */
package session.reminder

import com.google.gson.annotations.SerializedName

data class SessionReminderAlertConfig(
    @SerializedName("headerTitle")
    val headerTitle: String,

    @SerializedName("headerImage")
    val headerImage: String,

    @SerializedName("subTitle")
    val subTitle: List<String>,

    @SerializedName("showDivider")
    val showDivider: Boolean = false,

    @SerializedName("content")
    val content: List<String>?,

    @SerializedName("primaryButton")
    val primaryButton: AlertButton,

    @SerializedName("secondaryButton")
    val secondaryButton: AlertButton?,
)
