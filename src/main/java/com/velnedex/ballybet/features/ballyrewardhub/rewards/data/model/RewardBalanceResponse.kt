/*
 * Reward points balance, read by Gson from the pointsBalance JSON field as a Float.
 */
package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class RewardBalanceResponse(
    @SerializedName("pointsBalance")
    val pointsBalance: Float,
) : Serializable
