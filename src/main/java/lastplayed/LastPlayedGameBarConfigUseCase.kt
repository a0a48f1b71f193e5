package lastplayed

import api.ApiRequest
import api.ApiSuccess
import casinomodel.LastPlayedGameBarState
import sdk.SharedSdk

/** The last-played-game bar's look from the casino server's remote configuration; null when it can't be had. */
class LastPlayedGameBarConfigUseCase(private val sdk: SharedSdk) {
    suspend fun getConfig(): LastPlayedGameBarState? {
        val result = sdk.client.execute(
            ApiRequest(null), "configs-base/android/last-played-game-bar.json", LastPlayedGameBarState::class.java
        ).result
        return if (result is ApiSuccess) result.data else null
    }
}
