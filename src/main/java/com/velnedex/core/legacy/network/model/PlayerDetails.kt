/*
 * Gathers a player's days played, wins and game details; only the two lists are non-nullable
 * types.
 */
package com.velnedex.core.legacy.network.model

class PlayerDetails(
    val currentDay: String?,
    val daysPlayed: List<DaysDetail>,
    val mfgDetails: MFGamesDetails?,
    val dfgPicksRemaining: Boolean?,
    val wins: List<WinsDetail>
)
