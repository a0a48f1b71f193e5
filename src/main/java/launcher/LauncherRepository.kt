package launcher

import network.NetworkRequestInfo
import network.NetworkResponse
import network.client.NetworkClient

/** Fetches the launcher's startup files (the version file); failures come back in the response. */
class LauncherRepository(private val networkClient: NetworkClient) {
    suspend fun <T : Any> get(url: String, requestInfo: NetworkRequestInfo, clazz: Class<T>): NetworkResponse<T> =
        networkClient.create(url, requestInfo, clazz)
}
