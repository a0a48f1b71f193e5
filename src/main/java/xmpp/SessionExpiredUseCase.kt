package xmpp

/** Tells whether an XMPP event (its key, or the message JSON that carries it as eventType) reports that the member's session expired. */
class SessionExpiredUseCase {
    operator fun invoke(event: String): Boolean = event.contains("SessionExpiredEvent")
}
