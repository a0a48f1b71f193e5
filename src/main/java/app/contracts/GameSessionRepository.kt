package app.contracts

import api.ApiResult
import app.gamedata.GameSessionData
import gamedata.SlotLimitData

/**
 * The player's slot session (GameSessionStatusProvider): posts the slot limits the player chose
 * and reads the current session. Both calls suspend, so they must be made from a coroutine.
 */
interface GameSessionRepository {
    suspend fun postSlotLimitData(request: SlotLimitData): ApiResult<GameSessionData?>
    suspend fun fetchGameSessionData(): ApiResult<GameSessionData?>
}
