/*
 * XMPP event states: idle, a popup with event text, or cleared.
 */
package app.ui.state2

sealed class XmppEvent {

    object Idle : XmppEvent()

    data class XmppPopup(val event: String) : XmppEvent()

    object Cleared : XmppEvent()
}
