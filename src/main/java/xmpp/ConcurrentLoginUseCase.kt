package xmpp

/** Tells whether an XMPP event key reports that the member logged in elsewhere. */
class ConcurrentLoginUseCase {
    operator fun invoke(event: String): Boolean = event == "ConcurrentLogoutEvent"
}
