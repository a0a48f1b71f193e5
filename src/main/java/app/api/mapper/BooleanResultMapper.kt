/*
 * Turns a GameSkinResponse into GameSkinData inside an ApiResult and wraps errors unchanged as
 * Failure.
 */
package app.api.mapper

import app.api.response.GameSkinResponse
import app.gamedata.GameSkinData
import app.mapper.BaseMapper
import api.ApiResult

class BooleanResultMapper : BaseMapper<GameSkinResponse, GameSkinData>() {
    override fun mapSuccess(response: GameSkinResponse?, obj: Any?): ApiResult.Success<GameSkinData?> {
        // A null response gives Success(null), not a failure; otherwise only the enabled flag is
        // carried over.
        return ApiResult.Success(response?.let { GameSkinData(it.enabled) })
    }

    override fun mapError(throwable: Throwable): ApiResult.Failure {
        return ApiResult.Failure(throwable)
    }
}
