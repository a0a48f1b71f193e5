package com.velnedex.ballybet.ui.common

import kotlinx.coroutines.flow.FlowCollector
import app.ui.state2.PopupRequest

/**
 * Flow collector logic for handling incoming "last logged in" event.
 */
internal class LastLoggedInCollector(
    private val viewModel: BaseVerticalViewModel,
) : FlowCollector<String> {
    /**
     * The loading flag is read as each value arrives, so the toast shows the state at that moment.
     */
    override suspend fun emit(value: String) {
        viewModel.switchVerticalChannel.send(
            element = PopupRequest.LastLoggedInToast(
                value,
                viewModel.isLoading,
            )
        )
    }
}
