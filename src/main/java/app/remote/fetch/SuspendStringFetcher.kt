package app.remote.fetch

/**
 * Suspending lookup by key; unlike SuspendStringLoader, the result may be null.
 */
interface SuspendStringFetcher {
    suspend fun fetch(key: String): String?
}
