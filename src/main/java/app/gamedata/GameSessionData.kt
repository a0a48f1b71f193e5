/*
 * Carries one game session's state as read from JSON by Gson: money figures, time limits and
 * amounts remaining, a status text and two near-breach flags.
 */
package app.gamedata

import com.google.gson.annotations.SerializedName

/**
 * Each property maps to the JSON key in its annotation, so the key "id" fills sessionId. Because
 * every parameter defaults to null, Kotlin emits a no-argument constructor that Gson can call, and
 * any key absent from the JSON leaves its property null rather than zero or false, so readers must
 * null-check each value. Dates stay as raw strings, and numeric fields are Double even for minute
 * counts, so a JSON value of 30 arrives as 30.0. toString prints sessionId under the label id.
 */
data class GameSessionData(
    @SerializedName("balance") val balance: Double? = null,
    @SerializedName("id") val sessionId: Int? = null,
    @SerializedName("created") val created: String? = null,
    @SerializedName("closed") val closed: String? = null,
    @SerializedName("restrictionPeriod") val restrictionPeriod: String? = null,
    @SerializedName("restrictionTimeRemainingMins") val restrictionTimeRemainingMins: Double? = null,
    @SerializedName("spendLimit") val spendLimit: Double? = null,
    @SerializedName("spendRemaining") val spendRemaining: Double? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("timeLimitMins") val timeLimitMins: Double? = null,
    @SerializedName("timeRemaining") val timeRemaining: Double? = null,
    @SerializedName("totalWagers") val totalWagers: Double? = null,
    @SerializedName("totalWins") val totalWins: Double? = null,
    @SerializedName("warningFrequencyMins") val warningFrequencyMins: Double? = null,
    @SerializedName("spendLimitNearingBreach") val spendLimitNearingBreach: Boolean? = null,
    @SerializedName("timeLimitNearingBreach") val timeLimitNearingBreach: Boolean? = null
) {

    // region Override methods

    override fun toString() =
        "GameSessionData(" +
                "balance=$balance, " +
                "id=$sessionId, " +
                "created=$created, " +
                "closed=$closed, " +
                "restrictionPeriod=$restrictionPeriod, " +
                "restrictionTimeRemainingMins=$restrictionTimeRemainingMins, " +
                "spendLimit=$spendLimit, " +
                "spendRemaining=$spendRemaining, " +
                "status=$status, " +
                "timeLimitMins=$timeLimitMins, " +
                "timeRemaining=$timeRemaining, " +
                "totalWagers=$totalWagers, " +
                "totalWins=$totalWins, " +
                "warningFrequencyMins=$warningFrequencyMins, " +
                "spendLimitNearingBreach=$spendLimitNearingBreach, " +
                "timeLimitNearingBreach=$timeLimitNearingBreach" +
                ")"

    // endregion

}
