/*
 * Handles a click on a state row. Depending on the enabled flag and the state's support type, it
 * either flips the visibility flag or calls selectState at once.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.runtime.MutableState
import com.velnedex.ballybet.features.geolocation.models.StateSupportType
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState

private class StateComponentClick(
    private val enabled: Boolean,
    private val stateInfo: StateInfo?,
    private val visibleState: MutableState<Boolean>,
    private val viewModel: StateConfirmingViewModel,
    private val geoState: GeoState
) : () -> Unit {
    override fun invoke() {
        // Partner app states are selected directly; others ask for confirmation first
        if (enabled && stateInfo?.supportType != StateSupportType.PARTNER_APP_STATE) {
            visibleState.value = !visibleState.value
        } else {
            viewModel.selectState(
                geoState = geoState,
                state = stateInfo
            )
        }
    }
}
