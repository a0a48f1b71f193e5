package xmpp

/** Tells whether an XMPP event (its key, or the message JSON that carries it as eventType) reports that the member logged in elsewhere. */
class ConcurrentLoginUseCase {
    operator fun invoke(event: String): Boolean = event.contains("ConcurrentLogoutEvent")
}
