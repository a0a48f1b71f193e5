package api

/**
 * A data source's result: the data, or the error the request failed with.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val data: T) : ApiResult<T>() {
        val value: T get() = data
    }

    class Failure(val error: Throwable) : ApiResult<Nothing>() {
        val exception: Throwable get() = error
    }
}
