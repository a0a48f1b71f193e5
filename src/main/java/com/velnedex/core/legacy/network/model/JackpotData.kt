/*
 * Holds a nullable jackpot id and group name with a non-null list of pots.
 */
package com.velnedex.core.legacy.network.model

class JackpotData(
    val jackpotId: String?,
    val groupName: String?,
    val pots: List<Pot>
)
