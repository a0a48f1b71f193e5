/*
 * Holds a close callback, parent screen and enabled flag, and forwards them to CloseBackIcon when
 * invoked, so that call can be passed as a composable with no arguments.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import androidx.compose.runtime.Composable
import com.velnedex.ballybet.shared.models.navigation.StateSelectorParentScreen

internal class CloseBackIconUpdate(
    private val onClose: () -> Unit,
    private val parentScreen: StateSelectorParentScreen,
    private val enabled: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CloseBackIcon(onClose, parentScreen, enabled)
    }
}
