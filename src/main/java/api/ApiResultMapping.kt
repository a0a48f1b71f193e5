package api

/** One value from a result: onSuccess's from its data, onFailure's from its error. */
fun <T, R> mapResult(result: ApiResult<T>, onFailure: (Throwable) -> R, onSuccess: (T) -> R): R = when (result) {
    is ApiResult.Success -> onSuccess(result.data)
    is ApiResult.Failure -> onFailure(result.error)
}

/** The result with its data transformed; a failure stays as it is. */
fun <T, R> ApiResult<T>.mapResult(transform: (T) -> R): ApiResult<R> = when (this) {
    is ApiResult.Success -> ApiResult.Success(transform(data))
    is ApiResult.Failure -> this
}
