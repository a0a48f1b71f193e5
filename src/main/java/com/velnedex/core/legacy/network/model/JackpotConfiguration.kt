/*
 * Holds three nullable jackpot strings, one for each named jackpot type.
 */
package com.velnedex.core.legacy.network.model

class JackpotConfiguration(
    val redTigerDailyJackpot: String?,
    val redTigerHourlyDrop: String?,
    val redTigerQuickHit: String?
)
