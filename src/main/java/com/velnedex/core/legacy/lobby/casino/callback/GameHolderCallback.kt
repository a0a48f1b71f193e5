/*
 * Callback through which a game holder passes a nullable CasinoGame to loggedOutImageNotFound.
 */
package com.velnedex.core.legacy.lobby.casino.callback

import com.velnedex.core.legacy.network.model.CasinoGame

interface GameHolderCallback {
    fun loggedOutImageNotFound(casinoGame: CasinoGame?)
}
