/*
 * Checks that MfeMessageRouter sends back events to the action bus and replace events to the
 * navigation bus. Forward events go only to the callback passed to route().
 */
package mfe

import app.model.payload.NavigationEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class MfeMessageRouterTest {
    private val actionBus = MfeActionBus()
    private val navigationBus = MfeNavigationBus()
    private val router = MfeMessageRouter(actionBus, navigationBus)

    @Test
    fun backAndReplaceGoToTheirBusesAndForwardOnlyToTheCallback() = runBlocking {
        val back = object : NavigationEvent.BackNavigationEvent {}
        val replace = object : NavigationEvent.ReplaceNavigationEvent {}
        val forward = object : NavigationEvent.ForwardNavigationEvent {}
        val forwarded = mutableListOf<NavigationEvent>()

        // The same callback is passed for all three events, so the list below shows which ones
        // reached it.
        listOf(back, replace, forward).forEach { router.route(it) { event -> forwarded += event } }

        // first() runs after routing and still gets the event, so the bus keeps what was sent to
        // it.
        assertSame(back, actionBus.events.first())
        assertSame(replace, navigationBus.events.first())
        // Only the forward event reached the callback.
        assertEquals(listOf<NavigationEvent>(forward), forwarded)
    }
}
