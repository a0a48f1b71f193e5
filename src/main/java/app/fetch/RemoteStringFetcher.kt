package app.fetch

interface RemoteStringFetcher {
    /**
     * A null result means no string was obtained for the key.
     */
    suspend fun fetch(key: String): String?
}
