/*
 * Publishes two XMPP registration events on a real EventFlowHub and checks what
 * XmppActionsViewModel emits. The win event gives nothing, and the concurrent-logout event gives
 * one Close effect and one Logout session event. The collectors run on Dispatchers.Main.immediate,
 * which Robolectric backs with the main looper, so idling the looper after each step runs their
 * pending work before the next publish.
 */
package com.velnedex.ballybet.casino.shared.presentation.xmppactions.viewmodel

import android.os.Looper
import events.EventFlowHub
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sessionevents.SessionEvent
import xmpp.XmppAction

@RunWith(RobolectricTestRunner::class)
class XmppActionsViewModelTest {
    @Test
    fun `a concurrent login ends the game's session and closes the casino screens, other events do nothing`() {
        val hub = EventFlowHub()
        val viewModel = XmppActionsViewModel(hub)
        val actions = mutableListOf<XmppAction>()
        val sessionEvents = mutableListOf<SessionEvent>()
        // Main.immediate runs launched code at once when already on the main thread, where a
        // Robolectric test runs.
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.effects.collect { actions += it } }
        scope.launch { viewModel.xmppActionsHandler.actions.collect { sessionEvents += it } }
        // Idling here ensures both collectors are subscribed before the first publish.
        shadowOf(Looper.getMainLooper()).idle()

        // The payload carries only eventType; W2GWinEvent must produce neither an effect nor a
        // session event.
        hub.publish(RegistrationEvent.Event("""{"eventType":"W2GWinEvent"}"""), EventSource.Xmpp)
        shadowOf(Looper.getMainLooper()).idle()
        hub.publish(RegistrationEvent.Event("""{"eventType":"ConcurrentLogoutEvent"}"""), EventSource.Xmpp)
        shadowOf(Looper.getMainLooper()).idle()
        // Cancelling ends both collection loops; what they gathered stays in the lists.
        scope.cancel()

        // Exactly one element each, so the win event added nothing and the logout event was not
        // handled twice.
        assertEquals(listOf(XmppAction.Close), actions)
        assertEquals(listOf(SessionEvent.Logout), sessionEvents)
    }
}
