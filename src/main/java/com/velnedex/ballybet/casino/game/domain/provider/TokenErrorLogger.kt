/*
 * Fallback for session-token errors: logs the throwable's message and returns a default GameUrl.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import app.contracts.GameUrl
import logging.Logger

internal object TokenErrorLogger : (Throwable) -> GameUrl {
    override fun invoke(e: Throwable): GameUrl {
        Logger.e("game session token error: ${e.message}")
        return GameUrl()
    }
}
