package datasource

import api.ApiResult
import app.contracts.GameUrl
import com.velnedex.ballybet.casino.game.domain.provider.GameUrlType
import game.info.GameInfo

/** Builds a game's url of the given type from its config and the gaming session's token. */
interface UrlDataSource {
    fun gameUrlFor(type: GameUrlType, config: GameInfo, sessionToken: String): GameUrl
}

/** A game's config by its id. */
interface GameMasterConfigDataSource {
    suspend fun fetchConfig(gameId: String): ApiResult<GameInfo?>
}

/** The token of the member's gaming session. */
interface GameSessionDataSource {
    suspend fun getSessionToken(): ApiResult<String>

    suspend fun fetchSession(): ApiResult<String> = getSessionToken()
}
