package app.api.mapper

import app.api.response.GameSessionResponse
import app.gamedata.GameSessionData
import app.mapper.BaseMapper
import api.ApiResult

class FirstItemMapper : BaseMapper<GameSessionResponse, GameSessionData>() {
    override fun mapSuccess(response: GameSessionResponse?, obj: Any?): ApiResult.Success<GameSessionData?> {
        val data = response?.let {
            // Only the first session is mapped and the rest are dropped. A missing result, missing
            // sessions or an empty list gives a default GameSessionData.
            it.result?.sessions?.firstOrNull()?.let { gameSessionResponse ->
                GameSessionData(
                    gameSessionResponse.amount,
                    gameSessionResponse.roundCount,
                    gameSessionResponse.currency,
                    gameSessionResponse.sessionId,
                    gameSessionResponse.status,
                    gameSessionResponse.totalStake,
                    gameSessionResponse.totalWin,
                    gameSessionResponse.netResult,
                    gameSessionResponse.startTime,
                    gameSessionResponse.lossLimit,
                    gameSessionResponse.winLimit,
                    gameSessionResponse.stakeLimit,
                    gameSessionResponse.maxStake,
                    gameSessionResponse.minStake,
                    gameSessionResponse.limitReached,
                    gameSessionResponse.active
                )
            } ?: GameSessionData()
        }
        // This is always a Success. A null response still gives null data.
        return ApiResult.Success(data)
    }

    override fun mapError(throwable: Throwable): ApiResult.Failure<GameSessionData> {
        return ApiResult.Failure(throwable)
    }
}
