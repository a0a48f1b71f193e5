/*
 * Turns a URL plus a NetworkRequestInfo into an HTTP call through HttpRequestService and wraps the
 * outcome in a NetworkResponse. Each public entry point merges headers, resolves the URL against a
 * base (except createWithOverride), and then delegates to performNetworkRequest.
 * performNetworkRequest picks the service call by request method, parses response headers, and
 * either converts the body with the supplied lambda or builds an error. Failures come back as
 * NetworkResult.Error rather than being thrown, except in createWithOverride.
 */
package com.velnedex.ballybet.features.network.retrofit

import network.client.NetworkClient
import com.velnedex.ballybet.features.network.model.RequestType
import cookies.HeaderParser
import environment.EnvironmentProvider
import app.attribution.HeadersProvider
import http.HttpRequestService
import json.JsonConverter
import logging.Logger
import network.NetworkRequestInfo
import network.NetworkResponse
import network.NetworkResult
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import reporting.NetworkErrorReporter
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import retrofit2.Response
import java.util.Locale

class NetworkRequestFactoryImpl(
    private val apiService: HttpRequestService,
    private val headersProvider: HeadersProvider,
    private val gson: JsonConverter,
    private val environmentProvider: EnvironmentProvider,
    private val headerParser: HeaderParser,
    private val urlUtil: UrlUtils,
    private val networkErrorReporter: NetworkErrorReporter
) : NetworkClient {

    /**
     * Same flow as create, differing only in the base URL used for relative URLs.
     */
    override suspend fun <T : Any> createWithAgnosticUrl(
        url: String,
        info: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>?,
    ): NetworkResponse<T> {
        // The catch also covers exceptions thrown by gson.fromJson, so a malformed body becomes an
        // Error result.
        return try {
            // Relative URLs resolve against the Firebase (CDN) base URL here, while the other methods
            // use the environment base URL.
            val resolvedUrl = resolveUrl(url, info, environmentProvider.getFirebaseBaseUrl())
            val mergedHeaders = mergeHeaders(headers, info.headers)
            performNetworkRequest(resolvedUrl, mergedHeaders, info) {
                gson.fromJson(clazz, it)
            }
        } catch (exception: Exception) {
            Logger.appLogger.error(exception.stackTraceToString())
            NetworkResponse(NetworkResult.Error(exception))
        }
    }

    override suspend fun createHeadRequest(
        url: String,
        info: NetworkRequestInfo,
        headers: HashMap<String, String>?
    ): NetworkResponse<Unit> = try {
        // error() throws IllegalStateException, which the catch below turns into an Error result,
        // so a non-HEAD info never reaches the network.
        if (info.method != RequestType.HEAD) {
            error("Attempting to create head request with ${info.method.name} request type")
        }

        val resolvedUrl = resolveUrl(url, info, environmentProvider.getBaseUrl())
        val mergedHeaders = mergeHeaders(headers, info.headers)

        // The empty lambda yields Unit, so no body is converted.
        performNetworkRequest(resolvedUrl, mergedHeaders, info) {}
    } catch (exception: Exception) {
        Logger.appLogger.error(exception.stackTraceToString())
        NetworkResponse(NetworkResult.Error(exception))
    }

    override suspend fun <T : Any> create(
        url: String,
        info: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>?
    ): NetworkResponse<T> = try {
        val resolvedUrl = resolveUrl(url, info, environmentProvider.getBaseUrl())
        val mergedHeaders = mergeHeaders(headers, info.headers)

        performNetworkRequest(resolvedUrl, mergedHeaders, info) {
            gson.fromJson(clazz, it)
        }
    } catch (exception: Exception) {
        Logger.appLogger.error(exception.stackTraceToString())
        NetworkResponse(NetworkResult.Error(exception))
    }

    /**
     * The URL is used exactly as given, with no query parameters appended and no base URL, and
     * with no try/catch, so network and parsing exceptions propagate to the caller.
     */
    override suspend fun <T : Any> createWithOverride(
        url: String,
        info: NetworkRequestInfo,
        clazz: Class<T>,
        headers: HashMap<String, String>?,
    ): NetworkResponse<T> {
        val mergedHeaders = mergeHeaders(headers, info.headers)
        return performNetworkRequest(url, mergedHeaders, info) {
            gson.fromJson(clazz, it)
        }
    }

    private fun resolveUrl(
        url: String,
        info: NetworkRequestInfo,
        baseUrl: String
    ): String {
        // Parameters are appended verbatim after a '?', so a URL "odds" with parameters "id=3"
        // becomes "odds?id=3".
        val preparedUrl = info.parameters?.let { params ->
            "$url?$params"
        } ?: url

        // OkHttp returns null here for anything that is not an absolute http or https URL.
        val parsedUrl = preparedUrl.toHttpUrlOrNull()

        // URLs that are not absolute are resolved against the given base URL.
        return parsedUrl?.let { preparedUrl } ?: urlUtil.resolveRelativeUrl(baseUrl, preparedUrl)
    }

    /**
     * Caller headers, when given, replace the defaults entirely; Content-Type and the provider's
     * REST headers are then not added.
     */
    private fun mergeHeaders(
        requestHeaders: HashMap<String, String>?,
        defaultHeaders: LinkedHashMap<String, String>
    ): HashMap<String, String> = requestHeaders ?: HashMap<String, String>().apply {
        // Insertion order sets precedence, since a later putAll overwrites equal keys, so
        // info.headers beats the provider's headers, which beat this Content-Type.
        put("Content-Type", "application/json")
        putAll(headersProvider.getRestHeaders())
        putAll(defaultHeaders)
    }

    private suspend fun <T : Any> performNetworkRequest(
        url: String,
        headers: HashMap<String, String>,
        info: NetworkRequestInfo,
        body: (String) -> T
    ): NetworkResponse<T> {
        // The response is typed as Response<String>, so body() is already the raw text.
        val response = when (info.method) {
            RequestType.POST -> performPostRequest(url, info.body, headers)
            RequestType.PUT -> performPutRequest(url, info.body, headers)
            RequestType.DELETE -> performDeleteRequest(url, info.body, headers)
            RequestType.HEAD -> apiService.headRequest(url, headers)
            RequestType.GET -> apiService.getRequest(url, headers)
        }

        val parsedHeaders = headerParser.parse(response.raw().headers)
        val statusCode = response.raw().code

        // Only 2xx responses are treated as success here; every other status goes to the error
        // branch.
        val result = if (response.raw().isSuccessful) {
            // Looks up the exact key, then the all-lowercase key; a Content-Type such as
            // "application/xml" or "text/xml" sets isSecureCert.
            val isSecureCert = (parsedHeaders["Content-Type"] ?: parsedHeaders["Content-Type".lowercase()])
                .orEmpty()
                .lowercase(Locale.ROOT)
                .contains("xml".lowercase())
            val bodyString: String = when {
                isSecureCert -> response.body()?.toString().orEmpty()
                // A non-empty id-token response header replaces the body, so the converter
                // receives the token value instead of the body text.
                parsedHeaders["id-token"].isNullOrEmpty() -> response.body()?.toString().orEmpty()
                else -> parsedHeaders["id-token"].orEmpty()
            }
            // XML payloads are passed through as raw text instead of being parsed.
            @Suppress("UNCHECKED_CAST")
            val data = if (isSecureCert) bodyString as T else body(bodyString)
            NetworkResult.Success(data)
        } else {
            // The error body is read here, falling back to the HTTP reason phrase when there is
            // none.
            val errorMessage = response.errorBody()?.string() ?: response.raw().message
            val cause = Exception(buildString {
                append("API Failure: ")
                append(url)
                append(" (Status Code: ")
                append(response.raw().code)
                append(") error message: ")
                append(errorMessage)
                append(" Request information: ")
                append(info)
            })

            // The reported exception carries the URL, status and request info, while the returned
            // error holds only the message.
            networkErrorReporter.report(cause)
            NetworkResult.Error(Throwable(errorMessage))
        }

        // Headers and status code are returned for both success and failure.
        return NetworkResponse(result, parsedHeaders, statusCode)
    }

    /**
     * A null body selects the body-less service endpoint; the same rule applies to PUT and DELETE
     * below.
     */
    private suspend fun performPostRequest(
        url: String,
        body: Any?,
        headers: HashMap<String, String>
    ): Response<String> = body?.let { apiService.postRequest(url, it, headers) } ?: apiService.postWithoutBody(headers, url)

    private suspend fun performPutRequest(
        url: String,
        body: Any?,
        headers: HashMap<String, String>
    ): Response<String> = body?.let { apiService.putWithBody(url, it, headers) } ?: run { apiService.putWithoutBody(url, headers) }

    private suspend fun performDeleteRequest(
        url: String,
        body: Any?,
        headers: HashMap<String, String>
    ): Response<String> = body?.let { apiService.deleteWithBody(url, it, headers) } ?: apiService.deleteRequest(url, headers)
}
