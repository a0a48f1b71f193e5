package offers.mapping

import api.ApiResponse
import api.ApiResult
import api.ApiSuccess
import api.ErrorState

/** Turns an API response into a result: its data through [mapResult], a failed request through [toFailure]. */
abstract class BaseMapper<S, T> {
    abstract fun mapResult(source: S, extraWrapper: Any?): ApiResult<T>

    abstract fun toFailure(throwable: Throwable): ApiResult.Failure

    fun mapResult(response: ApiResponse<S>?, extraWrapper: Any?): ApiResult<T> =
        when (val body = response?.body) {
            is ApiSuccess -> mapResult(body.data, extraWrapper)
            is ErrorState -> toFailure(body.throwable)
            else -> toFailure(IllegalStateException("no response"))
        }
}
