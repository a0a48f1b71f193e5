/*
 * Captures the arguments of NotSupportedStateSelectorScreen and forwards them when invoked, so the
 * screen can be passed around as a composable with no arguments.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateInfo
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen
import java.util.ArrayList

internal class NotSupportedStateSelectorUpdate(
    private val states: ArrayList<StateInfo>,
    private val enabled: Boolean,
    private val viewModel: StateConfirmingViewModel,
    private val parentScreen: StateSelectorParentScreen,
    private val extraFlag: Boolean,
    private val onBack: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Arguments are positional: states, enabled, viewModel, parentScreen, extraFlag, onBack.
        // This order must match the screen's parameter list. The two Booleans could be swapped
        // without a type error.
        NotSupportedStateSelectorScreen(
            states,
            enabled,
            viewModel,
            parentScreen,
            extraFlag,
            onBack
        )
    }
}
