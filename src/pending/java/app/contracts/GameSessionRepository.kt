package app.contracts

import app.gamedata.GameInfo

/**
 * Both calls suspend, so they must be made from a coroutine.
 */
interface GameSessionRepository {
    suspend fun startSession(game: GameInfo)
    suspend fun endSession()
}
