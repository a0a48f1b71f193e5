/*
 * Draws a button labelled with the cancel string whose click only flips the shared visibility
 * flag.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import L.j_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.stringResource
import com.velnedex.ballybet.R
import com.velnedex.compose.components.buttons.defaults.CustomButton

internal class AlertForStatesToggleButton(
    private val colors: j_2,
    private val visibleState: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomButton(
            text = stringResource(R.string.common_action_cancel),
            onClick = { visibleState.value = !visibleState.value },
            colors = colors
        )
    }
}
