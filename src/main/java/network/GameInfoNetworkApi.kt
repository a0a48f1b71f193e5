package network

import api.ApiResponse
import game.info.GameInfo

/** A game's information page content, by the game's name (GameInfoRepository). */
interface GameInfoNetworkApi {
    suspend fun getGameInfo(gameName: String): ApiResponse<GameInfo?>?
}
