package app.ui.state

/** What a vertical's view model asks its screen to show. */
sealed interface ViewEvent {
    /** The member's wagering was blocked (XMPP "WagerBlocked"): the session has ended. */
    data object WagerBlocked : ViewEvent
}
