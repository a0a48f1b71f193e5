package app.net.callback

import api.ApiResult
import app.gameinfo.GameInfoEntity

/** Loads a game's information by its name (GameInfoRepository). */
interface ContentFetcher {
    suspend fun getGameInfo(key: String): ApiResult<GameInfoEntity>
}
