/*
 * Looks up a game skin by id through the loader and returns its data on success. Any other result
 * yields null, as does a success without data.
 */
package com.velnedex.ballybet.casino.game.domain.usecase

import app.casino.url.SuspendLookup
import app.contracts.GameLoader
import app.gamedata.GameSkinData
import api.ApiResult

class ObserveGameSkinUseCase(
    private val gameSkinProvider: GameLoader
) : SuspendLookup<GameSkinData> {

    override suspend fun invoke(gameSkinId: String): GameSkinData? {
        return when (val result = gameSkinProvider.fetchGameSkinData(gameSkinId)) {
            is ApiResult.Success -> result.value
            else -> null
        }
    }
}
