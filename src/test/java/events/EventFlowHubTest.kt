/*
 * Checks that EventFlowHub keeps one stream per EventSource. Collectors see only the events sent
 * for their own source, and a replaying source hands its last event to a collector that subscribes
 * afterwards. JUnit creates a fresh hub for each test.
 */
package events

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class EventFlowHubTest {
    /**
     * Typed as the EventHandler interface, so the test uses only what callers of that interface
     * can reach.
     */
    private val hub: EventHandler = EventFlowHub()

    @Test
    fun eachSourceDeliversOnlyItsOwnEvents() = runBlocking {
        val seen = mutableMapOf<EventSource, MutableList<RegistrationEvent>>()
        val sources = listOf(EventSource.Source1, EventSource.Source2, EventSource.NoExtras)
        val jobs = sources.map { source ->
            launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
                hub.flowFor(source).collect { seen.getOrPut(source) { mutableListOf() }.add(it) }
            }
        }

        hub.emit(RegistrationEvent.OpenRoute("a"), EventSource.Source1)
        // handle() delivers to the given source just as emit() does.
        hub.handle(RegistrationEvent.Logout, EventSource.Source2)
        hub.emit(RegistrationEvent.PopupShown, EventSource.NoExtras)

        assertEquals(listOf(RegistrationEvent.OpenRoute("a")), seen[EventSource.Source1])
        assertEquals(listOf(RegistrationEvent.Logout), seen[EventSource.Source2])
        assertEquals(listOf(RegistrationEvent.PopupShown), seen[EventSource.NoExtras])
        // collect never ends on its own, so runBlocking would wait forever without these cancels.
        jobs.forEach { it.cancel() }
    }

    @Test
    fun replayingSourcesGiveALateCollectorTheLastEvent() = runBlocking {
        // The emit happens before any collector exists, yet first() still gets Completed, which
        // shows Source5 replays its latest event.
        hub.emit(RegistrationEvent.Completed, EventSource.Source5)
        assertEquals(RegistrationEvent.Completed, hub.observe(EventSource.Source5).first())
    }
}
