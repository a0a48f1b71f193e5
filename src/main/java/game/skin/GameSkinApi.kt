package game.skin

import api.ApiRequest
import api.ApiResponse
import app.api.response.GameSkinResponse
import sdk.SharedSdk

/** A game skin by its id, under the slot-limit configuration's game-skin address ([baseUrl]) on the casino server. */
class GameSkinApi(private val sdk: SharedSdk, private val baseUrl: () -> String?) {
    suspend fun getGameSkin(gameSkinId: String): ApiResponse<GameSkinResponse> =
        sdk.client.execute(ApiRequest(null), "${baseUrl().orEmpty().trimEnd('/')}/$gameSkinId", GameSkinResponse::class.java)
}
