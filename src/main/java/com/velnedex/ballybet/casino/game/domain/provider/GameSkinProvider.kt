/*
 * Loads a game skin by id from the skin API and maps the raw response into skin data through the
 * mapper, passing null as its second argument.
 */
package com.velnedex.ballybet.casino.game.domain.provider

import app.api.mapper.BooleanResultMapper
import app.contracts.GameLoader
import game.skin.GameSkinApi
import app.gamedata.GameSkinData
import api.ApiResult

class GameSkinProvider(
    private val gameSkinAPI: GameSkinApi,
    private val gameSkinEntityMapper: BooleanResultMapper,
) : GameLoader {

    override suspend fun fetchGameSkinData(gameSkinId: String): ApiResult<GameSkinData?> {
        return gameSkinAPI.getGameSkin(gameSkinId).run { gameSkinEntityMapper.map(this, null) }
    }
}
