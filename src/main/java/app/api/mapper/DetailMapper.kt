/*
 * Passes GameSessionData through unchanged as Success, null included, and wraps any throwable as
 * Failure.
 */
package app.api.mapper

import app.gamedata.GameSessionData
import app.mapper.BaseMapper
import api.ApiResult

class DetailMapper : BaseMapper<GameSessionData, GameSessionData>() {
    override fun mapSuccess(response: GameSessionData?, obj: Any?): ApiResult.Success<GameSessionData?> {
        // The response and data types match, so no conversion happens here.
        return ApiResult.Success(response)
    }

    override fun mapError(throwable: Throwable): ApiResult.Failure {
        return ApiResult.Failure(throwable)
    }
}
