package messaging

/**
 * Implementations suspend, so callers must invoke send from a coroutine.
 */
interface MessageSender {
    /**
     * The result is typed Any, so callers must cast it themselves.
     */
    suspend fun send(message: String): Any
}
