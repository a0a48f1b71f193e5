/*
 * Maps a bingo-token-status XML element, through Simple XML annotations, to per-game counts of
 * claimable and claimed tickets, both defaulting to 0.
 */
package com.velnedex.core.legacy.network.model

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "bingo-token-status")
class AllWinnerStreamData {

    @Element(name = "claimable-tickets-per-game")
    var claimableTicketsPerGame: Int = 0

    @Element(name = "claimed-tickets-per-game")
    var claimedTicketsPerGame: Int = 0
}
