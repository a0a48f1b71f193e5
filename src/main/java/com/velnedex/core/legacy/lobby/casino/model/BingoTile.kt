/*
 * Holds one BingoLobbyInfoResource, with data-class equality, hashing and copy.
 */
package com.velnedex.core.legacy.lobby.casino.model

data class BingoTile(val bingoLobbyInfoResource: BingoLobbyInfoResource)
