/*
 * Handles session events in a suspending call and reacts to connection state changes.
 */
package app.events2

import com.velnedex.ballybet.features.network.xmpp.model.ConnectionState
import events.SessionEvent

interface SessionConnectionHandler {
    suspend fun handle(event: SessionEvent)

    fun onConnectionStateChanged(state: ConnectionState)
}
