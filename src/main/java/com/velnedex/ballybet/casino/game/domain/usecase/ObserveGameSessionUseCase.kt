/*
 * Fetches the current game session through the repository and returns its data on success. It
 * returns null for any other result, so a failed fetch and an empty success look the same.
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import app.casino.url.SuspendFetcher
import app.contracts.GameSessionRepository
import app.gamedata.GameSessionData
import api.ApiResult

class ObserveGameSessionUseCase(
    private val gameSessionStatusRepository: GameSessionRepository
) : SuspendFetcher<GameSessionData> {

    override suspend fun invoke(): GameSessionData? {
        return when (val result = gameSessionStatusRepository.fetchGameSessionData()) {
            is ApiResult.Success -> result.value
            else -> null
        }
    }
}
