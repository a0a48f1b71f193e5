/*
 * Holds the menu choices for spending limits, time limits and restriction periods, plus base API
 * URLs for game skins and sessions; Gson fills each from JSON, and each may be null.
 */
package session.reminder

import com.google.gson.annotations.SerializedName

data class SlotLimitConfiguration(
    @SerializedName("spendingLimitOptions")
    val spendingLimitOptions: List<SlotLimitMenuOption>?,

    @SerializedName("timeLimitOptions")
    val timeLimitOptions: List<SlotLimitMenuOption>?,

    @SerializedName("restrictionPeriodOptions")
    val restrictionPeriodOptions: List<SlotLimitMenuOption>?,

    @SerializedName("gameSkinBaseApiUrl")
    val gameSkinBaseApi: String?,

    @SerializedName("sessionBaseApiUrl")
    val sessionBaseApi: String?,
)
