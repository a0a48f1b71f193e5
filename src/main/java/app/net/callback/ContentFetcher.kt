package app.net.callback

interface ContentFetcher {

    /**
     * The Any payload leaves each caller to cast the success value to the type it expects.
     */
    suspend fun fetch(endpoint: String): Result<Any>
}
