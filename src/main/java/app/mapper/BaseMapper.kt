package app.mapper

import api.ApiResponse
import api.ApiResult
import api.ApiSuccess
import api.ErrorState

/** Turns an API response into a result: its data through [mapSuccess], a failed request through [mapError]. */
abstract class BaseMapper<S, T> {
    abstract fun mapSuccess(response: S?, obj: Any?): ApiResult.Success<T?>

    abstract fun mapError(throwable: Throwable): ApiResult.Failure

    fun map(response: ApiResponse<S>, obj: Any?): ApiResult<T?> = when (val body = response.body) {
        is ApiSuccess -> mapSuccess(body.data, obj)
        is ErrorState -> mapError(body.throwable)
        else -> mapError(IllegalStateException("no response"))
    }
}
