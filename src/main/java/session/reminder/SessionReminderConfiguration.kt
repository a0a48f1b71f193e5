package session.reminder

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an empty JSON object gives a configuration with nothing set.
 */
data class SessionReminderConfiguration(
    @SerializedName("reminderDurationDelay")
    val reminderDurationDelay: Int? = null,

    @SerializedName("realityCheckSessionsPath")
    val realityCheckSessionsPath: String? = null,

    @SerializedName("slotLimitConfig")
    val slotLimitConfig: SlotLimitConfiguration? = null,

    @SerializedName("alerts")
    val alerts: List<SessionReminderAlertConfig>? = null,

    @SerializedName("frequency")
    val frequency: String? = null,
)
