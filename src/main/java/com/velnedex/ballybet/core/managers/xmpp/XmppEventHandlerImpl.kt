/*
 * Turns each session event into JSON and publishes it, along with connection-state names, to the
 * shared event handler under the Xmpp source.
 */
package com.velnedex.ballybet.core.managers.xmpp

import com.velnedex.ballybet.features.network.xmpp.model.ConnectionState
import kotlinx.coroutines.delay
import events.EventSource
import events.RegistrationEvent
import events.EventHandler
import app.events2.SessionConnectionHandler
import events.SessionEvent
import com.google.gson.Gson

internal class XmppEventHandlerImpl(private val eventHandler: EventHandler, private val gson: Gson) : SessionConnectionHandler {
    override suspend fun handle(event: SessionEvent) {
        val eventJson = gson.toJson(event)
        // This is a substring check on the whole JSON text, so that name appearing anywhere in the
        // event triggers the wait.
        if (eventJson.contains("SpendingLimitExceededEvent")) {
            // Suspends only this handle call for 2000 ms before publishing.
            delay(2000L)
        }
        eventHandler.publish(
            RegistrationEvent.Event(eventJson),
            EventSource.Xmpp
        )
    }

    override fun onConnectionStateChanged(connectionState: ConnectionState) {
        eventHandler.publish(
            RegistrationEvent.ConnectionStateChanged(
                connectionState.name
            ),
            EventSource.Xmpp
        )
    }
}
