/*
 * Wraps the Material Switch at 1.25 times its normal size, with colours taken from themeColors().
 * The thumb uses the same colour in both states, so only the track colour shows whether the switch
 * is on.
 */
package com.velnedex.compose.components.switcher

import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import com.velnedex.compose.theme.themeColors

@Composable
fun CustomSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // Setting both track alphas to 1.0 makes the themed track colours draw fully opaque.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = Modifier.scale(1.25f),
        colors = SwitchDefaults.colors(
            checkedThumbColor = themeColors().switchThumb,
            checkedTrackColor = themeColors().switchTrackChecked,
            checkedTrackAlpha = 1.0f,
            uncheckedThumbColor = themeColors().switchThumb,
            uncheckedTrackColor = themeColors().switchTrackUnchecked,
            uncheckedTrackAlpha = 1.0f
        )
    )
}
