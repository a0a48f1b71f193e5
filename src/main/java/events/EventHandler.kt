package events

import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's event bus: an event emitted on a source reaches the collectors of that source's flow.
 * The other names are the ones its callers use for the same two calls.
 */
interface EventHandler {
    fun emit(event: RegistrationEvent, eventFlowType: EventSource)

    fun flowFor(eventFlowType: EventSource): SharedFlow<RegistrationEvent>

    fun handle(event: RegistrationEvent, eventSource: EventSource) = emit(event, eventSource)

    fun handleEvent(event: RegistrationEvent, eventSource: EventSource) = emit(event, eventSource)

    fun publish(event: RegistrationEvent, eventSource: EventSource) = emit(event, eventSource)

    fun observe(eventSource: EventSource): SharedFlow<RegistrationEvent> = flowFor(eventSource)

    fun on(eventSource: EventSource): SharedFlow<RegistrationEvent> = flowFor(eventSource)

    fun events(eventSource: EventSource): SharedFlow<RegistrationEvent> = flowFor(eventSource)
}
