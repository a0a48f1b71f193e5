/*
 * Draws a confirm button as a composable function object. On click it asks the view model to
 * select the captured state for the captured geo state, then flips the shared visibility flag.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import L.j_2
import stateselection.StateInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import com.velnedex.compose.components.buttons.defaults.CustomButton

internal class AlertForStatesButton(
    private val colors: j_2,
    private val viewModel: StateConfirmingViewModel,
    private val geoState: GeoState,
    private val stateItem: StateInfo?,
    private val visibleState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomButton(
            text = stringResource(R.string.common_action_confirm_update),
            onClick = {
                viewModel.selectState(
                    geoState = geoState,
                    state = stateItem
                )
                visibleState.value = !visibleState.value
            },
            colors = colors
        )
    }
}
