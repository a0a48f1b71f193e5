/*
 * Stores a StateComponent's arguments and renders it when invoked, so a state row can be passed as
 * a composable with no arguments. stateInfo may be null.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState

internal class StateComponentUpdate(
    private val geoState: GeoState,
    private val stateInfo: StateInfo?,
    private val viewModel: StateConfirmingViewModel,
    private val enabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Here enabled fills the same slot that the lazy lists fill with extraFlag.
        StateComponent(geoState, stateInfo, viewModel, enabled)
    }
}
