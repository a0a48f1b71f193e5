package com.velnedex.ballybet.ui.common

import events.RegistrationEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector logic for handling incoming registration events without extras.
 */
internal class ObserveEventsResetCollector(
    private val viewModel: BaseVerticalViewModel,
) : FlowCollector<RegistrationEvent> {
    /**
     * The event payload is ignored; every event on this source causes the same reset.
     */
    override suspend fun emit(value: RegistrationEvent) {
        viewModel.onNoExtrasEvent()
    }
}
