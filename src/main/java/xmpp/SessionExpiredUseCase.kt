package xmpp

/** Tells whether an XMPP event key reports that the member's session expired. */
class SessionExpiredUseCase {
    operator fun invoke(event: String): Boolean = event == "SessionExpiredEvent"
}
