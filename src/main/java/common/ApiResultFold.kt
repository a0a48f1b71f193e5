package common

import api.ApiResult

/** The failure's or the success's value, each through its own function. */
inline fun <T, R> ApiResult<T>.fold(onFailure: (Throwable) -> R, onSuccess: (T) -> R): R = when (this) {
    is ApiResult.Failure -> onFailure(error)
    is ApiResult.Success -> onSuccess(data)
}
