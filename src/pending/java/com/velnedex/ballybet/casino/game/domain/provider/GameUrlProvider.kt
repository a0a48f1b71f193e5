package com.velnedex.ballybet.casino.game.domain.provider

import app.contracts.GameUrl
import app.contracts.GameUrlResolver
import datasource.GameMasterConfigDataSource
import datasource.GameSessionDataSource
import datasource.UrlDataSource
import logging.Logger
import api.ApiResult
import response.fold

/**
 * Builds a game URL from the game's config and the current session; every failure path returns
 * GameUrl(3, null, null).
 */
class GameUrlProvider(
    private val urlDataSource: UrlDataSource,
    private val gameMasterConfigDataSource: GameMasterConfigDataSource,
    private val gameSessionDataSource: GameSessionDataSource
) : GameUrlResolver {

    override suspend fun invoke(
        gameId: String,
        gameUrlType: GameUrlType
    ): GameUrl {
        return when (val result = gameMasterConfigDataSource.fetchConfig(gameId)) {
            is ApiResult.Failure -> {
                Logger.e(result.throwable.message)
                GameUrl(3, null, null)
            }

            is ApiResult.Success -> {
                // A success carrying no config is treated as a failure; returning here leaves
                // invoke, so the session is never fetched.
                if (result.value == null) {
                    Logger.e("null game config entity received")
                    return GameUrl(3, null, null)
                }
                // The session is fetched only once a non-null config is in hand.
                gameSessionDataSource.fetchSession().fold(
                    failure = {
                        GameUrl(3, null, null)
                    },
                    success = { gameSessionEntity ->
                        urlDataSource.gameUrlFor(
                            gameUrlType,
                            result.value,
                            gameSessionEntity
                        )
                    }
                )
            }
        }
    }
}
