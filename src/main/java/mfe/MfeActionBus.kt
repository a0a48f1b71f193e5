/*
 * Passes back-navigation events through a buffered channel; each event reaches only one collector,
 * and send returns at once, dropping the event when the buffer is full.
 */
package mfe

import app.model.payload.NavigationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import mfe.api.MfeBus

class MfeActionBus : MfeBus<NavigationEvent.BackNavigationEvent> {
    private val _events = Channel<NavigationEvent.BackNavigationEvent>(Channel.BUFFERED)

    override val events: Flow<NavigationEvent.BackNavigationEvent>
        get() = _events.receiveAsFlow()

    override suspend fun send(event: NavigationEvent.BackNavigationEvent) {
        _events.trySend(event)
    }
}
