package app.fetch

interface CachedStringFetcher {
    /**
     * A null result means no string was obtained for the key.
     */
    suspend fun fetch(key: String): String?
}
