package login

/**
 * Takes the session id and first-factor token out of a login answer's headers (SessionSynchronizer).
 */
interface SessionHeaderListener {
    suspend fun extractDataFromHeader(header: Map<String, String>)
}
