/*
 * Holds the confirmation info, view model and close callback, and passes them to
 * StateSelectorScreen when invoked, so the whole selector becomes a composable with no arguments.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import stateselection.StateConfirmationInfo
import androidx.compose.runtime.Composable
import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.StateConfirmingViewModel

internal class StateSelectorScreenUpdate(
    private val stateInfo: StateConfirmationInfo,
    private val viewModel: StateConfirmingViewModel,
    private val onClose: () -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StateSelectorScreen(stateInfo, viewModel, onClose)
    }
}
