/*
 * Passes each back-navigation event from the MFE action flow to the MFE tracker.
 */
package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.FlowCollector
import mfe.MfeEvent
import mfe.MfeWrapperMessage

/**
 * Flow collector logic for handling incoming MFE action events.
 */
internal class MfeActionCollector(
    private val viewModel: BaseVerticalViewModel,
) : FlowCollector<MfeEvent.BackNavigationEvent> {

    override suspend fun emit(value: MfeEvent.BackNavigationEvent) {
        // The cast throws ClassCastException for an event that is not an MfeWrapperMessage.
        viewModel.baseDependencies.mfeTracker.track(value as MfeWrapperMessage)
    }
}
