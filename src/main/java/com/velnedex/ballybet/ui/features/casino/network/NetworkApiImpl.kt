/*
 * Turns route request models into network request info, sends them through the network client and
 * wraps each reply as an ApiResponse with body, headers and status code. Every perform variant
 * takes the same path: buildRequest picks the method, query string, header params and body, one
 * client send call runs, and toResult unwraps the outcome. Failed results are reported as an
 * exception and then returned as ErrorState.
 */
package com.velnedex.ballybet.ui.features.casino.network

import app.navigation.route.TabRoute
import com.velnedex.ballybet.features.network.model.RequestType
import network.client.RequestParams
import strings.UrlEncoder
import responses.ResponseBody
import api.ApiPostRequest
import api.ApiPutRequest
import api.ApiRequest
import api.ApiResponse
import api.ApiSuccess
import api.ErrorState
import api.HttpRequestClient
import network.NetworkRequestInfo
import network.NetworkResponse
import network.NetworkResult
import network.client.NetworkClient
import network.client.toQueryString
import reporting.NetworkErrorReporter

class NetworkApiImpl(
    private val network: NetworkClient,
    private val networkErrorReporter: NetworkErrorReporter,
) : HttpRequestClient {
    // Maps a request model to the network layer's request info, merging any header overrides.
    private fun buildRequest(request: TabRoute, headerOverrideMap: Map<String, String>?): NetworkRequestInfo = when (request) {
        is ApiRequest -> {
            // The default params come from createParamsMap for the matching method, and a GET
            // route never carries a body.
            val params = RequestParams.createParamsMap(RequestType.GET, "method")
            // A null query gives a null query string, so no query string is built for that
            // request.
            val requestQueryString = request.query?.toQueryString()

            // Overrides are merged after the defaults, so an override key replaces a default param
            // with the same key. A null map leaves the defaults untouched.
            headerOverrideMap?.let { params.putAll(it) }

            NetworkRequestInfo(RequestType.GET, requestQueryString, params, null)
        }

        is ApiPostRequest -> {
            val params = RequestParams.createParamsMap(RequestType.POST, "method")
            val requestQueryString = request.query?.toQueryString()

            headerOverrideMap?.let { params.putAll(it) }

            // POST and PUT pass the request body through as given, together with any query string.
            NetworkRequestInfo(RequestType.POST, requestQueryString, params, request.body)
        }

        is ApiPutRequest -> {
            val params = RequestParams.createParamsMap(RequestType.PUT, "method")
            val requestQueryString = request.query?.toQueryString()

            headerOverrideMap?.let { params.putAll(it) }

            NetworkRequestInfo(RequestType.PUT, requestQueryString, params, request.body)
        }
        else -> {
            // Any other route type falls back to a plain GET with no query string and no body, but
            // header overrides still apply.
            val params = RequestParams.createParamsMap(RequestType.GET, "method")

            headerOverrideMap?.let { params.putAll(it) }

            NetworkRequestInfo(RequestType.GET, null, params, null)
        }
    }

    override suspend fun <T : Any> performWithOverride(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T> {
        val requestInfo = buildRequest(request = request, headerOverrideMap)

        // The three perform methods differ only in which client send call they make here. Request
        // building and result mapping are the same in each.
        val rawResponse = network.sendRaw<T>(
            url = path,
            requestInfo = requestInfo,
            clazz = responseType,
        )

        // Headers and status code come from the raw response on success and on failure alike, so
        // callers can read them even when the body is ErrorState.
        return ApiResponse<T>(
            responseBody = rawResponse.toResult(
                url = path,
                request = requestInfo,
            ),
            responseHeaders = rawResponse.headers,
            responseCode = rawResponse.code,
        )
    }

    override suspend fun <T : Any> perform(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T> {
        val requestInfo = buildRequest(request = request, headerOverrideMap)

        val rawResponse = network.send<T>(
            url = path,
            requestInfo = requestInfo,
            clazz = responseType,
        )

        return ApiResponse<T>(
            responseBody = rawResponse.toResult(
                url = path,
                request = requestInfo,
            ),
            responseHeaders = rawResponse.headers,
            responseCode = rawResponse.code,
        )
    }

    override suspend fun <T : Any> performWithAgnosticUrl(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T> {
        val requestInfo = buildRequest(request = request, headerOverrideMap)

        val rawResponse = network.sendWithAgnosticUrl<T>(
            url = path,
            requestInfo = requestInfo,
            clazz = responseType,
        )

        return ApiResponse<T>(
            responseBody = rawResponse.toResult(
                url = path,
                request = requestInfo,
            ),
            responseHeaders = rawResponse.headers,
            responseCode = rawResponse.code,
        )
    }

    // Unwraps the network result; failures are reported before being returned as an error state.
    private fun <T : Any> NetworkResponse<T>.toResult(url: String, request: NetworkRequestInfo): ResponseBody<T> = when (val response = response) {
        is NetworkResult.Success -> ApiSuccess(response.data)
        is NetworkResult.Error -> {
            val status = code
            // The message is built from the status code, URL and fixed text pieces, and the
            // request info's string form is appended at the end.
            val errorReport = Exception(UrlEncoder.buildMessage(status, API_FAILURE_MESSAGE, url, STATUS_CODE, REQUEST_INFO).append(request).toString())
            // Copying the original error's stack trace makes the report point at where the failure
            // arose, not at this mapping code.
            errorReport.stackTrace = response.error.stackTrace

            // Each failed call is reported once, before the error is handed back to the caller.
            networkErrorReporter.report(errorReport)

            ErrorState(response.error)
        }
    }

    /**
     * These text fragments are used only to build the failure report message.
     */
    companion object {
        private const val API_FAILURE_MESSAGE = "API Failure: "
        private const val STATUS_CODE = " (Status Code: "
        private const val REQUEST_INFO = ") Request information: "
    }
}
