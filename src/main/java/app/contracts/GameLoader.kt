package app.contracts

import api.ApiResult
import app.gamedata.GameSkinData

/**
 * Loads a game skin's settings by its id (GameSkinProvider).
 */
interface GameLoader {
    suspend fun fetchGameSkinData(gameSkinId: String): ApiResult<GameSkinData?>
}
