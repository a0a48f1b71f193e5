/*
 * Fetches a game's master config from the personalised source when the SDK session is active and
 * from the plain source otherwise. It then passes the raw result to the mapper with null as the
 * second argument.
 */
package com.velnedex.ballybet.casino.shared.data.repository

import game.remote.GameDataSource
import gamemaster.GameMasterConfig
import gamemaster.GameMasterConfigDataSource
import gamemaster.LoadingResult
import mapper.GameMasterConfigMapper
import sdkcore.SharedSdk

class GameMasterConfigRepository(
    val sdk: SharedSdk,
    val gameConfigNetworkApi: GameDataSource,
    val personalisedGameConfigNetworkApi: GameDataSource,
    val gameMasterConfigMapper: GameMasterConfigMapper,
) : GameMasterConfigDataSource {
    override suspend fun getGameMasterConfig(gameId: String): LoadingResult<GameMasterConfig> {
        val gameConfigResult =
            if (!sdk.session.isActive()) {
                gameConfigNetworkApi.fetchGameConfig(gameId = gameId)
            } else {
                personalisedGameConfigNetworkApi.fetchGameConfig(gameId = gameId)
            }

        // Nothing is cached here, so every call goes to the network, and the mapper handles both
        // success and failure.
        return gameMasterConfigMapper.map(gameConfigResult, null)
    }
}
