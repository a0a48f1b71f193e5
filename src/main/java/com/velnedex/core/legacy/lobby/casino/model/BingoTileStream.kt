/*
 * Immutable record of one bingo stream: a name, four nullable maps from String keys to Double
 * amounts, a player count, two flags and optional Long frequency and start time.
 */
package com.velnedex.core.legacy.lobby.casino.model

data class BingoTileStream(
        val streamName: String,
        val progressiveJackpot: Map<String, Double>?,
        val superJackpot: Map<String, Double>?,
        val lineAndFullHouseTotal: Map<String, Double>?,
        val costPerCard: Map<String, Double>?,
        val noPlayers: Int,
        val linkGame: Boolean,
        val allWinner: Boolean,
        val defaultGameFrequency: Long?,
        val startTime: Long?
)
