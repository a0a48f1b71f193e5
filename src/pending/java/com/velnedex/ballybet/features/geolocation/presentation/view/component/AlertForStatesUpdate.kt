/*
 * Wraps the AlertForStates composable as a function object that holds its four arguments. This
 * lets it be passed wherever a composable lambda with no arguments is expected.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState

internal class AlertForStatesUpdate(
    private val visibleState: MutableState<Boolean>,
    private val geoState: GeoState,
    private val viewModel: StateConfirmingViewModel,
    private val stateItem: StateInfo?
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are forwarded in the same order the constructor captured them.
        AlertForStates(visibleState, geoState, viewModel, stateItem)
    }
}
