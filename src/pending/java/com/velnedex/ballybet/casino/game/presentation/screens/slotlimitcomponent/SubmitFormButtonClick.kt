/*
 * Handles a slot limit form submission as a function object. It parses the amount and duration
 * from the message, then either reports invalid input or updates both form flags and sends a
 * SlotLimitRequest to the view model.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.runtime.MutableState
import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel
import app.gamedata.SlotLimitRequest
import y4.SlotLimitMessage

private class SubmitFormButtonClick(
    private val message: SlotLimitMessage,
    private val onInvalid: () -> Unit,
    private val viewModel: GameViewModel,
    private val submitting: MutableState<Boolean>,
    private val succeeded: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        val v = message.amount
        val amount = v.toDoubleOrNull()
        val duration = message.duration.toIntOrNull()
        // Input is rejected when the amount is not a number or the duration is not a whole number.
        // For example, amount "12.5" with duration "30" submits, while duration "1.5" calls
        // onInvalid.
        if (v.isEmpty() || message.duration.isEmpty() || amount == null || duration == null) {
            onInvalid.invoke()
        } else {
            submitting.value = false
            succeeded.value = true
            viewModel.submit(
                SlotLimitRequest(
                    type = message.limitType,
                    value = amount,
                    duration = duration,
                    timeUnit = 60,
                    1
                )
            )
        }
    }
}
