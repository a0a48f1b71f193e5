/*
 * Holds a nullable mfgEarnedPicks count and a nullable mfgStatus string.
 */
package com.velnedex.core.legacy.network.model

class MFGamesDetails(
    val mfgEarnedPicks: Int?,
    val mfgStatus: String?
)
