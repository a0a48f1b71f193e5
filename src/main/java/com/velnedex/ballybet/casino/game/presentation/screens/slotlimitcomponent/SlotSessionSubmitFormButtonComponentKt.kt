/*
 * Draws the slot limit submit button and asks the view model to submit only when both stake limits
 * are chosen. It then reacts to the outcome passed back in submissionState. A success calls
 * onDismissRequest, and a failure re-enables the button and reports the error through
 * showSubmissionError.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.game.presentation.viewmodel.GameViewModel
import com.velnedex.compose.components.buttons.defaults.PrimaryButton
import gamedata.SlotLimitData as SlotLimitMessage
import app.gameplay.state.SubmissionState

@Composable
fun SubmitFormButton(
    onDismissRequest: () -> Unit,
    viewModelInputs: GameViewModel,
    submissionState: SubmissionState?,
    selectedMenuOptions: SlotLimitMessage,
    showFormError: () -> Unit,
    showSubmissionError: (submissionErrorMessage: String) -> Unit
) {

    // True from a valid click until submissionState reports an outcome, and it keeps the button
    // disabled, so a null state leaves it disabled.
    var isSubmissionHandled by remember { mutableStateOf(false) }
    var shouldShowSubmissionError by remember { mutableStateOf(false) }

    // This check runs on every composition, so each pass that sees a success state calls
    // onDismissRequest again.
    if (submissionState?.isSubmissionSuccess == true) {
        isSubmissionHandled = false
        onDismissRequest()
    } else if (submissionState?.isSubmissionSuccess == false) {
        isSubmissionHandled = false
        shouldShowSubmissionError = true
    }

    // showSubmissionError is called on every composition while this flag holds, and only the next
    // valid click clears it.
    if (shouldShowSubmissionError) {
        showSubmissionError(stringResource(R.string.slotlimits_submitfailed))
    }

    PrimaryButton(
        modifier = Modifier.fillMaxWidth(),
        text = stringResource(R.string.genericsubmit),
        enabled = !isSubmissionHandled,
        onClick = {
            // Both stakes must be picked; the session time may stay at its default.
            if (selectedMenuOptions.dailyStakeLimit.isNullOrEmpty() || selectedMenuOptions.weeklyStakeLimit.isNullOrEmpty()) {
                showFormError()
            } else {
                isSubmissionHandled = true
                shouldShowSubmissionError = false
                viewModelInputs.onSubmitSlotLimitClicked(selectedMenuOptions)
            }
        }
    )
}
