package app.api.mapper

import app.api.response.GameSessionResponse
import app.gamedata.GameSessionData
import app.mapper.BaseMapper
import api.ApiResult

class FirstItemMapper : BaseMapper<GameSessionResponse, GameSessionData>() {
    override fun mapSuccess(response: GameSessionResponse?, obj: Any?): ApiResult.Success<GameSessionData?> {
        val data = response?.let {
            // Only the first session is kept and the rest are dropped. A missing result, missing
            // sessions or an empty list gives a default GameSessionData.
            it.result?.sessions?.firstOrNull() ?: GameSessionData()
        }
        // This is always a Success. A null response still gives null data.
        return ApiResult.Success(data)
    }

    override fun mapError(throwable: Throwable): ApiResult.Failure {
        return ApiResult.Failure(throwable)
    }
}
