package navigation

/** Handles the generic XMPP actions (a message text) of a vertical. */
interface NavigationHandler {
    fun genericActionForXmpp(event: String)
}
