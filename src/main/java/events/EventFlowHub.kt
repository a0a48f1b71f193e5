/*
 * Routes registration events to one of thirteen hot shared flows, chosen by the event's source, so
 * that producers and collectors never reference each other directly. Producers call emit and
 * consumers call flowFor with the same source, and both methods use one fixed source-to-flow table
 * that must stay identical in the two when blocks. Every flow has one extra buffer slot. Only
 * flow5 and flow13 keep a replay slot, so only Source5 and Source12 deliver an earlier event to a
 * collector that subscribes late.
 */
package events

import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EventFlowHub(
) : EventHandler {

    /**
     * With extraBufferCapacity 1 and no replay, tryEmit succeeds without suspending while a
     * collector is slow to take one event. A second event sent before that collector catches up
     * makes tryEmit return false. With no collectors at all, the event is accepted but reaches no
     * one.
     */
    private val flow1: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow2: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow3: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow4: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    // Replays the latest event to new collectors
    private val flow5: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1, replay = 1)
    private val flow6: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow7: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow8: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow9: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow10: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow11: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    private val flow12: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1)
    // Replays the latest event to new collectors
    private val flow13: MutableSharedFlow<RegistrationEvent> = MutableSharedFlow(extraBufferCapacity = 1, replay = 1)

    /**
     * tryEmit never suspends the caller, and its Boolean result is ignored here, so an event
     * refused by a full buffer is lost without any signal. For example, two Source3 events sent
     * back to back while a collector is busy deliver only the first.
     */
    override fun emit(event: RegistrationEvent, eventFlowType: EventSource) {
        when (eventFlowType) {
            is EventSource.Source1 -> {
                // Source1 writes to flow2 and Source2 writes to flow1, and flowFor uses the same
                // crossed pairing, so any change must be made in both methods together.
                flow2.tryEmit(event)
            }

            is EventSource.Source2 -> {
                flow1.tryEmit(event)
            }

            is EventSource.Source3 -> {
                flow3.tryEmit(event)
            }

            is EventSource.Source4 -> {
                flow4.tryEmit(event)
            }

            is EventSource.Source5 -> {
                flow5.tryEmit(event)
            }

            is EventSource.Source6 -> {
                flow6.tryEmit(event)
            }

            is EventSource.Source7 -> {
                flow7.tryEmit(event)
            }

            is EventSource.Source8 -> {
                flow8.tryEmit(event)
            }
            is EventSource.Source9 -> {
                flow9.tryEmit(event)
            }

            is EventSource.Source10 -> {
                flow10.tryEmit(event)
            }
            is EventSource.NoExtras -> {
                // NoExtras takes flow11, which moves the later sources up by one: Source11 uses
                // flow12 and Source12 uses the replaying flow13.
                flow11.tryEmit(event)
            }
            is EventSource.Source11 -> {
                flow12.tryEmit(event)
            }
            is EventSource.Source12 -> {
                flow13.tryEmit(event)
            }
        }
    }

    /**
     * Returns a read-only view, so collectors cannot emit into the hub. Because this when is an
     * expression, the compiler requires it to cover every EventSource case. Each call wraps the
     * same underlying flow, so every collector of one source sees the same events.
     */
    override fun flowFor(eventFlowType: EventSource): SharedFlow<RegistrationEvent> {
        return when (eventFlowType) {
            is EventSource.Source1 -> {
                flow2.asSharedFlow()
            }

            is EventSource.Source2 -> {
                flow1.asSharedFlow()
            }

            is EventSource.Source3 -> {
                flow3.asSharedFlow()
            }

            is EventSource.Source4 -> {
                flow4.asSharedFlow()
            }

            is EventSource.Source5 -> {
                flow5.asSharedFlow()
            }

            is EventSource.Source6 -> {
                flow6.asSharedFlow()
            }

            is EventSource.Source7 -> {
                flow7.asSharedFlow()
            }

            is EventSource.Source8 -> {
                flow8.asSharedFlow()
            }
            is EventSource.Source9 -> {
                flow9.asSharedFlow()
            }
            is EventSource.Source10 -> {
                flow10.asSharedFlow()
            }
            is EventSource.NoExtras -> {
                flow11.asSharedFlow()
            }
            is EventSource.Source11 -> {
                flow12.asSharedFlow()
            }
            is EventSource.Source12 -> {
                flow13.asSharedFlow()
            }
        }
    }


}
