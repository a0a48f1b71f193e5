/*
 * Fetches a token through BrazeApi on the injected dispatcher and returns it as a NetworkResponse
 * whose result is a String. An API error is passed through unchanged, while a success is replaced
 * by the header value, or by a MissingTokenException failure when that header is absent.
 */
package com.velnedex.ballybet.braze.push.notification.data

import api.BrazeApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import network.NetworkResponse
import network.NetworkResult
import app.remote.ResourceFetcher

class BrazeRepository(
    private val brazeApi: BrazeApi,
    private val ioDispatcher: CoroutineDispatcher
) : ResourceFetcher {

    override suspend fun fetch(tokenUrl: String): NetworkResponse<String> {
        return withContext(ioDispatcher) {
            val networkResponse = brazeApi.getToken(tokenUrl)
            // The token is delivered in the response headers, not in the body
            val networkResult: NetworkResult<String> = when (val result = networkResponse.response) {
                is NetworkResult.Error -> NetworkResult.Error(result.error)
                is NetworkResult.Success -> {
                    val token = networkResponse.headers["id-token"]
                    if (token == null) NetworkResult.Error(MissingTokenException()) else NetworkResult.Success(token)
                }
            }
            // The headers and status code are copied from the raw response, so callers keep them
            // whichever result was chosen above.
            NetworkResponse(networkResult, networkResponse.headers, networkResponse.code)
        }
    }
}
