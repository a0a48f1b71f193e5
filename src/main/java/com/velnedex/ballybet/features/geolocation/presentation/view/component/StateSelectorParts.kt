/*
 * Composable parts of the state selector. The content function picks the supported or
 * not-supported list screen from the UI state. Small helpers draw the intro texts, list header,
 * divider and the confirmation dialog's title, text and buttons. Both dialog buttons flip the
 * visibility state they are given, so the caller owns showing the dialog; only confirm also stores
 * a state through the view model.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.compose.theme.Paddings.LargePadding
import stateselector.StateConfirmationInfo
import stateselector.StateInfo

/**
 * The state list for the selector's mode: the states to move to from a supported state, or the
 * states to pick from outside them. The intro texts show unless the list is a step back from the
 * confirming screen (not final).
 */
@Composable
internal fun stateSelectorContent(uiState: StateConfirmationInfo, viewModelInputs: StateConfirmingViewModel, closeAction: () -> Unit) {
    // Copies the states into a new ArrayList, so the list screens get their own list and not the
    // UI state's.
    val states = ArrayList(uiState.states)
    // Any known state, such as GeoState("NJ", "New Jersey"), opens the supported screen with that
    // state. Only NotSupported, the empty-code default, opens the picker for locations outside the
    // listed states.
    if (uiState.geoState != GeoState.NotSupported) {
        SupportedStateSelectorScreen(
            uiState.geoState, states, viewModelInputs, !uiState.isFinal, uiState.parentScreen, false, closeAction
        )
    } else {
        // The same inputs in a different order, with no current state to pass. The false flag
        // matches the supported branch.
        NotSupportedStateSelectorScreen(states, !uiState.isFinal, viewModelInputs, uiState.parentScreen, false, closeAction)
    }
}

/**
 * Centred intro naming the current state, e.g. the supported-state text filled with "Ohio".
 */
@Composable
internal fun supportedStateText(stateName: String) = introText(stringResource(R.string.geo_state_selector_supported, stateName))

@Composable
internal fun notAllowedStateText() = introText(stringResource(R.string.geo_state_selector_not_allowed))

/**
 * Header above the list, padded at the sides and top only, so it sits directly over the first row.
 */
@Composable
internal fun stateListHeader() = Text(
    text = stringResource(R.string.geo_state_selector_list_header),
    modifier = Modifier.fillMaxWidth().padding(start = LargePadding, end = LargePadding, top = LargePadding),
    style = MaterialTheme.typography.subtitle1,
)

@Composable
internal fun stateDivider() = Divider(modifier = Modifier.padding(top = LargePadding))

/**
 * Shared style of every intro text: full width, large padding on all sides, body typography and
 * centred lines.
 */
@Composable
private fun introText(text: String) = Text(
    text = text,
    modifier = Modifier.fillMaxWidth().padding(LargePadding),
    style = MaterialTheme.typography.body1,
    textAlign = TextAlign.Center,
)

@Composable
internal fun alertForStatesTitle() = Text(stringResource(R.string.geo_state_selector_confirm_title))

@Composable
internal fun alertForStatesText() = Text(stringResource(R.string.geo_state_selector_confirm_text))

/** Stores the row's state, then closes the dialog. */
@Composable
internal fun alertForStatesConfirmButton(
    colors: ButtonColors, viewModel: StateConfirmingViewModel, geoState: GeoState, stateItem: StateInfo?, visibleState: MutableState<Boolean>,
) = Button(onClick = {
    viewModel.selectState(geoState = geoState, state = stateItem)
    visibleState.value = !visibleState.value
}, colors = colors) { Text(stringResource(R.string.common_action_confirm_update)) }

/**
 * Cancel only flips visibility, so dismissing the dialog stores nothing.
 */
@Composable
internal fun alertForStatesDismissButton(colors: ButtonColors, visibleState: MutableState<Boolean>) =
    Button(onClick = { visibleState.value = !visibleState.value }, colors = colors) { Text(stringResource(R.string.common_action_cancel)) }
