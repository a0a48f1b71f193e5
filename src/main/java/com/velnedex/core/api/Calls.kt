package com.velnedex.core.api

import com.velnedex.core.api.errors.ApiException
import com.velnedex.core.api.errors.NullBodyException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import retrofit2.Call

/**
 * Runs the call on the calling thread. A non-2xx answer throws ApiException, an empty body
 * NullBodyException; the call is cancelled if the scope no longer is active.
 */
fun <T> Call<T>.performCall(scope: CoroutineScope? = null): T {
    if (scope?.isActive == false) cancel()
    val response = execute()
    if (!response.isSuccessful) {
        throw ApiException(request().url.toString(), false, response.code(), response.errorBody()?.string() ?: response.message())
    }
    return response.body() ?: throw NullBodyException()
}

fun <T> performCall(call: () -> Call<T>): T = call().performCall()

fun <T> performCall(call: Call<T>): T = call.performCall()

/** Runs block again after a failure, waiting longer each time; the last try's failure is thrown. */
suspend fun <T> retryIO(
    times: Int = 3,
    initialDelay: Long = 500,
    maxDelay: Long = 5000,
    factor: Double = 2.0,
    block: suspend () -> T
): T {
    var wait = initialDelay
    repeat(times - 1) {
        try {
            return block()
        } catch (e: Exception) {
            if (e is kotlinx.coroutines.CancellationException) throw e
        }
        delay(wait)
        wait = (wait * factor).toLong().coerceAtMost(maxDelay)
    }
    return block()
}

/** Marks a PortalApi call whose answer is XML (ApiProvider reads it with SimpleXml). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Xml
