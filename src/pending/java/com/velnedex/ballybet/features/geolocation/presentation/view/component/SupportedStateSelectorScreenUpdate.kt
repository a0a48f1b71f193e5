/*
 * Captures the arguments of SupportedStateSelectorScreen and forwards them when invoked, so the
 * screen can be passed as a composable with no arguments.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import java.util.ArrayList

internal class SupportedStateSelectorScreenUpdate(
    private val geoState: GeoState,
    private val states: ArrayList<StateInfo>,
    private val viewModel: StateConfirmingViewModel,
    private val enabled: Boolean,
    private val parentScreen: StateSelectorParentScreen,
    private val extraFlag: Boolean,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional: geoState, states, viewModel, enabled, parentScreen, extraFlag,
        // onBack. enabled and extraFlag are both Boolean, so swapping them would still compile but
        // change which flag controls the close icon and which controls the state rows.
        SupportedStateSelectorScreen(
            geoState,
            states,
            viewModel,
            enabled,
            parentScreen,
            extraFlag,
            onBack
        )
    }
}
