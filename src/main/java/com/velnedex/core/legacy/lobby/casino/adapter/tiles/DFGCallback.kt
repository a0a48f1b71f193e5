/*
 * Lets a host show the DFG carousel and load one game tile with its winner details.
 */
package com.velnedex.core.legacy.lobby.casino.adapter.tiles

import com.velnedex.core.legacy.network.model.DFGame
import com.velnedex.core.legacy.network.model.WinnerDetails

interface DFGCallback {
    fun displayDFGcarousel()
    fun loadDFGTile(game: DFGame, winnerDetails: WinnerDetails)
}
