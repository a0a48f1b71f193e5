package messaging

/**
 * Implementations suspend, so callers must invoke send from a coroutine.
 */
interface MessageSender {
    /** False when the message could not be sent. */
    suspend fun send(message: String): Boolean
}
