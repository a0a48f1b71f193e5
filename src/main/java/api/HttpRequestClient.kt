package api

import app.navigation.route.TabRoute

/**
 * The casino SDK's HTTP client; NetworkApiImpl implements it over the app's NetworkClient. perform
 * resolves the path against the environment's default url, performWithOverride uses it as given and
 * performWithAgnosticUrl resolves it against the base url. Header overrides replace the defaults.
 */
interface HttpRequestClient {
    suspend fun <T : Any> perform(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T>

    suspend fun <T : Any> performWithOverride(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T>

    suspend fun <T : Any> performWithAgnosticUrl(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T>

    suspend fun <T : Any> request(request: TabRoute, path: String, responseType: Class<T>): ApiResponse<T> =
        perform(request, path, null, responseType)

    suspend fun <T : Any> request(
        request: TabRoute,
        path: String,
        headerOverrideMap: Map<String, String>?,
        responseType: Class<T>,
    ): ApiResponse<T> = performWithOverride(request, path, headerOverrideMap, responseType)

    suspend fun <T : Any> execute(request: TabRoute, path: String, responseType: Class<T>): ApiResponse<T> =
        perform(request, path, null, responseType)

    suspend fun <T : Any> send(request: TabRoute, path: String, responseType: Class<T>): ApiResponse<T> =
        perform(request, path, null, responseType)
}
