/*
 * Fetches a game skin by id with one HTTP call through the shared SDK's client. It appends the id
 * to the configured or built-in path and parses the reply into GameSkinResponse.
 */
package game.skin

import models.GameSkinResponse
import api.ApiRequest
import api.ApiResponse
import api.HttpRequestClient
import sdk.SharedSdk

class GameSkinRepository(
    private val sdk: SharedSdk,
) : GameSkinApi {
    override suspend fun fetchGameSkin(skinId: String): ApiResponse<GameSkinResponse> =
        with(sdk) {
            HttpRequestClient.execute(
                apiClient,
                ApiRequest(null),
                // The built-in path is used when no override is configured
                (endpointOverrides.gameSkinPath() ?: "api/excite/v2/game-config-api/v1/gaming/gameSkin/") + skinId,
                GameSkinResponse::class.java,
            )
        }
}
