package events

/**
 * The channels of the app's event bus: EventFlowHub keeps one flow for each.
 */
sealed class EventSource {
    data object Source1 : EventSource()
    data object Source2 : EventSource()
    data object Source3 : EventSource()
    data object Source4 : EventSource()
    data object Source5 : EventSource()
    data object Source6 : EventSource()
    data object Source7 : EventSource()
    data object Source8 : EventSource()
    data object Source9 : EventSource()
    data object Source10 : EventSource()
    data object Source11 : EventSource()
    data object Source12 : EventSource()
    data object NoExtras : EventSource()

    /** The callers' names for the numbered sources. */
    companion object {
        val Registration: EventSource = Source1
        val Xmpp: EventSource = Source3
        // Web views report their closing on WebView; the login screen its own on Login
        val WebView: EventSource = Source4
        val Login: EventSource = Source2
        // The vertical shell reports a shown confirmation popup on Popup
        val Popup: EventSource = Source5
        // The unified micro-app's notices and the menu banner's close reach the vertical shell
        val Mfe: EventSource = Source11
        val BANNER: EventSource = Source12
        // The web page's quick-deposit refresh
        val QuickDepositSource: EventSource = Source6
        // The navigator hands the side menu's routes on Navigation
        val Navigation: EventSource = Source7
        // The fit-to-play popup's confirmation ends the login
        val FitToPlay: EventSource = Source8
    }
}
