package api

import responses.ResponseBody

/**
 * A casino SDK response: its outcome with the response headers and status code (-1 when no
 * response came back).
 */
class ApiResponse<out T>(
    val responseBody: ResponseBody<T>,
    val responseHeaders: Map<String, String> = emptyMap(),
    val responseCode: Int = -1,
) {
    val body: ResponseBody<T> get() = responseBody

    // casino lobby: the outcome under the name the lobby's repositories read
    val result: ResponseBody<T> get() = responseBody
}

class ApiSuccess<out T>(val data: T) : ResponseBody<T>()

class ErrorState(val throwable: Throwable) : ResponseBody<Nothing>()
