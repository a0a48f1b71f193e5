/*
 * Fetches game configuration from the content API through the shared SDK client and deserializes
 * the response into GameConfigResponse.
 */
package game.remote

import sdk.SharedSdk
import gameconfig.GameConfigResponse
import api.ApiRequest
import api.ApiResponse

class GameConfigRemoteSource(private val sdk: SharedSdk) : GameDataSource {
    override suspend fun fetchGameConfig(path: String): ApiResponse<GameConfigResponse> {
        val siteId = sdk.siteConfig.siteId()
        val locale = sdk.siteConfig.locale()
        val request = ApiRequest(null)
        // For example, siteId 7, path slots and locale en give
        // .../sites/7/platform/android/game-config/slots?locale=en.
        val url = "api/excite/v2/content/sites/$siteId/platform/android/game-config/$path?locale=$locale"

        return sdk.client.execute(request, url, GameConfigResponse::class.java)
    }
}
