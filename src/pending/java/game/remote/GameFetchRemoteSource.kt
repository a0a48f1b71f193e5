/*
 * Fetches game configuration from a URL built on the launcher API's current base URL rather than
 * the site content path, using the same SDK client and empty request.
 */
package game.remote

import core.CasinoGameLauncherApi
import sdk.SharedSdk
import gameconfig.GameConfigResponse
import api.ApiRequest
import api.ApiResponse

class GameFetchRemoteSource(private val sdk: SharedSdk, private val casinoGameLauncherApi: CasinoGameLauncherApi) : GameDataSource {
    override suspend fun fetchGameConfig(path: String): ApiResponse<GameConfigResponse> {
        val url = casinoGameLauncherApi.config.current().baseUrl.let { "$it/$path" }
        return sdk.client.execute(ApiRequest(null), url, GameConfigResponse::class.java)
    }
}
