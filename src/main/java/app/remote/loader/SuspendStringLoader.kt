package app.remote.loader

import api.ApiResult

/**
 * Finds the games matching a search query (the search repository).
 */
interface SuspendStringLoader {
    suspend fun load(key: String): ApiResult<List<Any>>
}
