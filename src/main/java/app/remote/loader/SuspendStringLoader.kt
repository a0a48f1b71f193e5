package app.remote.loader

/**
 * Unlike SuspendStringFetcher, load must return a non-null String for every key.
 */
interface SuspendStringLoader {
    suspend fun load(key: String): String
}
