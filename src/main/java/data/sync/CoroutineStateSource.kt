package data.sync

/**
 * Both operations suspend, so callers must run them from a coroutine.
 */
internal interface CoroutineStateSource {
    suspend fun writeState()
    suspend fun readState()
}
