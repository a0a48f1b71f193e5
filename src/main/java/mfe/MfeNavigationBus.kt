/*
 * Queues replace-navigation events in a buffered channel for whichever side collects them.
 */
package mfe

import app.model.payload.NavigationEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import mfe.api.MfeBus

class MfeNavigationBus : MfeBus<NavigationEvent.ReplaceNavigationEvent> {
    private val _events = Channel<NavigationEvent.ReplaceNavigationEvent>(Channel.BUFFERED)

    /**
     * Every access wraps the same channel, so collectors split the events instead of each
     * receiving all.
     */
    override val events: Flow<NavigationEvent.ReplaceNavigationEvent>
        get() = _events.receiveAsFlow()

    override suspend fun send(event: NavigationEvent.ReplaceNavigationEvent) {
        _events.trySend(event)
    }
}
