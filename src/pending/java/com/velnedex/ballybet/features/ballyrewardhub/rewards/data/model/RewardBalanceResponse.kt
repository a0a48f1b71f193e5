package com.velnedex.ballybet.features.ballyrewardhub.rewards.data.model

import yj.b_2
import java.io.Serializable

/**
 * Points are a Float, so whole numbers stay exact only up to 16,777,216.
 */
data class RewardBalanceResponse(
    @b_2("pointsBalance")
    val pointsBalance: Float,
) : Serializable
