package com.velnedex.ballybet.ui.common

import events.RegistrationEvent
import kotlinx.coroutines.flow.FlowCollector
import app.ui.state2.NavigationEvent

/**
 * Flow collector logic for handling incoming registration navigation event.
 */
internal class ObserveEventsCollector(
    private val viewModel: BaseVerticalViewModel,
) : FlowCollector<RegistrationEvent> {
    /**
     * Suspends until the navigation channel takes the event, so a slow consumer holds back this
     * flow.
     */
    override suspend fun emit(value: RegistrationEvent) {
        if (value is RegistrationEvent.RegistrationNavigationEvent) {
            viewModel.emitNavigationFromEvent(value)
        } else {
            // Any other registration event dismisses the current screen
            viewModel.navigationChannel.send(NavigationEvent.Dismiss)
        }
    }
}
