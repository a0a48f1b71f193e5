/*
 * Unwraps the fetcher's result for a key into a GameInfoEntity, so callers never see a failure: an
 * unsuccessful result, or a success with a null value, gives a default GameInfoEntity().
 */
package com.velnedex.ballybet.casino.gameinfo.domain.usecase

import app.net.callback.ContentFetcher
import app.gameinfo.GameInfoEntity
import api.ApiResult
import app.remote.fetch.SuspendStringFetcher

class GetGameInfoUseCase(private val dataSource: ContentFetcher) : SuspendStringFetcher {
    override suspend fun invoke(key: String): GameInfoEntity {
        val data = dataSource.getGameInfo(key)

        return if (data is ApiResult.Success) {
            data.value ?: GameInfoEntity()
        } else {
            GameInfoEntity()
        }
    }
}
