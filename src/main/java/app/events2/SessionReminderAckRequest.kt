/*
 * Request body whose action field defaults to CONTINUE_PLAYING.
 */
package app.events2

data class SessionReminderAckRequest(
    private val action: String = "CONTINUE_PLAYING",
)
