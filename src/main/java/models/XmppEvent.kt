package models

import com.velnedex.ballybet.features.devconfig.websocket.WebSocketDebugStatus

/** What the XMPP debug page shows of the connection: an update carries the state, on the debug pages' status colours. */
sealed class XmppEvent {
    data class UPDATE(val value: WebSocketDebugStatus) : XmppEvent()
}
