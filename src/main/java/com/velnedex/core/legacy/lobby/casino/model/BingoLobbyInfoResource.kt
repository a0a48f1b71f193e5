/*
 * Wraps the mutable list of bingo streams carried by one lobby resource.
 */
package com.velnedex.core.legacy.lobby.casino.model

data class BingoLobbyInfoResource(val streams: ArrayList<BingoTileStream>)
