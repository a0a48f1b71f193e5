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
) {
    // The names the session reminders read them by: the reminder interval in minutes, and the
    // alert interval (an ISO-8601 duration).
    val reminderMinutes: Int? get() = reminderDurationDelay
    fun reminderPopupIntervalMinutes(): Int? = reminderDurationDelay
    val alertInterval: String? get() = frequency
}
