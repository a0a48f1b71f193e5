package app.api.mapper

import app.api.response.GameSessionDetails
import app.gamedata.GameSessionData
import app.mapper.BaseMapper
import api.ApiResult

class DetailMapper : BaseMapper<GameSessionDetails, GameSessionData>() {
    override fun mapSuccess(response: GameSessionDetails?, obj: Any?): ApiResult.Success<GameSessionData?> {
        val data = response?.let {
            // Unlike FirstItemMapper, `active` is not passed here, so GameSessionData's default
            // value is used for it.
            GameSessionData(
                response.amount,
                response.roundCount,
                response.currency,
                response.sessionId,
                response.status,
                response.totalStake,
                response.totalWin,
                response.netResult,
                response.startTime,
                response.lossLimit,
                response.winLimit,
                response.stakeLimit,
                response.maxStake,
                response.minStake,
                response.limitReached
            )
        }
        // A null response gives a Success holding null, not a default object.
        return ApiResult.Success(data)
    }

    override fun mapError(throwable: Throwable): ApiResult.Failure<GameSessionData> {
        return ApiResult.Failure(throwable)
    }
}
