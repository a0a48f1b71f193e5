/*
 * Gson-mapped texts for limit-nearing-breach messages: a general title, titles for spending and
 * time limits, and body texts for remaining amount and remaining time.
 */
package app.config

import com.google.gson.annotations.SerializedName

data class LimitNearingBreachConfiguration(
    @SerializedName("generalLimitsNearingBreachTitle") var generalLimitsNearingBreachTitle: String,
    @SerializedName("remainingAmountBodyText") var remainingAmountBodyText: String,
    @SerializedName("remainingTimeBodyText") var remainingTimeBodyText: String,
    @SerializedName("spendingLimitNearingBreachTitle") var spendingLimitNearingBreachTitle: String,
    @SerializedName("timeLimitNearingBreachTitle") var timeLimitNearingBreachTitle: String
)
