/*
 * Loads a game's config and builds its launch url. The config's demo or real path is resolved
 * against the server's base url, and the session token is added as a query parameter.
 */
package datasource

import api.ApiResult
import api.ApiSuccess
import api.ErrorState
import app.contracts.GameUrl
import com.velnedex.ballybet.casino.game.domain.provider.GameUrlType
import game.info.GameInfo
import network.GameInfoNetworkApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import sdk.SharedSdk

/** A game's config is its game-master entry (api/gm/games/info/<name>). */
class GameInfoConfigDataSource(private val api: GameInfoNetworkApi) : GameMasterConfigDataSource {
    /**
     * A null response, or a body of any other type, becomes a failure naming the game id.
     */
    override suspend fun fetchConfig(gameId: String): ApiResult<GameInfo?> = when (val body = api.getGameInfo(gameId)?.body) {
        is ApiSuccess -> ApiResult.Success(body.data)
        is ErrorState -> ApiResult.Failure(body.throwable)
        else -> ApiResult.Failure(IllegalStateException("no config for $gameId"))
    }
}

/** The game's real or demo path on the environment's server, launched with the gaming session's token. */
class GameLaunchUrlDataSource(private val sdk: SharedSdk) : UrlDataSource {
    override fun gameUrlFor(type: GameUrlType, config: GameInfo, sessionToken: String): GameUrl {
        val path = (if (type == GameUrlType.Demo) config.demoUrl else config.realUrl) ?: return GameUrl()
        // A path that resolve cannot parse gives an empty GameUrl, while toHttpUrl throws if the
        // base url is malformed.
        val url = sdk.config.baseUrl().toHttpUrl().resolve(path)?.newBuilder()
            ?.addQueryParameter("token", sessionToken)?.build()?.toString() ?: return GameUrl()
        return if (type == GameUrlType.Demo) GameUrl(demoUrl = url) else GameUrl(realUrl = url)
    }
}
