/*
 * Chooses which selector screen to show from the confirmation info. Any geo state other than
 * NotSupported gets the supported screen, and NotSupported gets the not-supported one. Both
 * receive the same states list, enabled flag, parent screen, extraFlag and a back action that
 * calls onClose.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateConfirmationInfo
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState

internal class StateSelectorScreenContent(
    private val stateInfo: StateConfirmationInfo,
    private val viewModel: StateConfirmingViewModel,
    private val onClose: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val geoState = stateInfo.content.geoState
        val states = stateInfo.content.states
        // Only the supported branch passes geoState on, because the not-supported screen takes no
        // geo state.
        if (geoState != GeoState.NotSupported) {
            SupportedStateSelectorScreen(
                geoState = geoState,
                states = states,
                viewModel = viewModel,
                enabled = stateInfo.enabled,
                parentScreen = stateInfo.parentScreen,
                extraFlag = stateInfo.extraFlag,
                onBack = { onClose() }
            )
        } else {
            NotSupportedStateSelectorScreen(
                viewModel = viewModel,
                states = states,
                enabled = stateInfo.enabled,
                parentScreen = stateInfo.parentScreen,
                extraFlag = stateInfo.extraFlag,
                onBack = { onClose() }
            )
        }
    }
}
