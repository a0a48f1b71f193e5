/*
 * Resolves a game URL in two lookups run in order: the game's master config by id, then the
 * current game session. Only when both succeed does it hand the URL type, config and session to
 * the URL data source to build the result.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import app.contracts.GameUrl
import app.contracts.GameUrlResolver
import datasource.GameMasterConfigDataSource
import datasource.GameSessionDataSource
import datasource.UrlDataSource
import logging.Logger
import api.ApiResult
import common.fold

/**
 * Builds a game URL from the game's config and the current session; every failure path returns
 * an empty GameUrl.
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
        // The session is fetched only after a non-null config arrives, so a failed config fetch
        // never makes a session call.
        return when (val result = gameMasterConfigDataSource.fetchConfig(gameId)) {
            is ApiResult.Failure -> {
                Logger.e(result.error.message)
                GameUrl()
            }

            is ApiResult.Success -> {
                // A successful response can still carry no config; it is logged and treated like a
                // failure.
                if (result.data == null) {
                    Logger.e("null game config entity received")
                    return GameUrl()
                }
                gameSessionDataSource.fetchSession().fold(
                    onFailure = {
                        GameUrl()
                    },
                    onSuccess = { gameSessionEntity ->
                        urlDataSource.gameUrlFor(
                            gameUrlType,
                            result.data,
                            gameSessionEntity
                        )
                    }
                )
            }
        }
    }
}
