/*
 * Renders a card of labelled switches, optionally headed by a master switch that turns every
 * option on or off. Each option holds its own checked value, which the rows write directly, and
 * allChecked tracks whether all of them are on. Every change is reported through onOptionChanged
 * as a label plus "1" or "0". The master switch reports only its own title label, not each option
 * it changes.
 */
package com.velnedex.compose.components.switcher

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import com.velnedex.compose.R
import com.velnedex.compose.theme.Paddings
import dimens.Elevations
import app.options.SwitcherOption

@Composable
fun Switcher(
    modifier: Modifier,
    backgroundColor: Color,
    textColor: Color,
    showTitle: Boolean,
    options: List<SwitcherOption>,
    onOptionChanged: (String, String) -> Unit,
    style: TextStyle,
    titleStyle: TextStyle,
) {
    // remember has no keys, so this is computed once, on first composition. After that it changes
    // only in the two callbacks below. For an empty list, all() yields true, so the master switch
    // starts on.
    var allChecked by remember { mutableStateOf(options.all { it.checked.value }) }
    Column(
        modifier = modifier
            .shadow(elevation = Elevations.Switcher, shape = RoundedCornerShape(8))
            .background(color = backgroundColor, shape = RectangleShape)
            .padding(vertical = Paddings.SmallPadding),
        horizontalAlignment = Alignment.Start
    ) {
        if (showTitle) {
            val titleName = stringResource(R.string.compose_settings_title)
            // allChecked is set before it is copied into every option, so the master switch and
            // the rows agree after a single toggle.
            SwitchRow(
                checked = allChecked,
                label = titleName,
                textStyle = titleStyle,
                color = textColor,
                onCheckedChange = { isChecked ->
                    allChecked = isChecked
                    onOptionChanged(
                        titleName,
                        if (isChecked) "1" else "0"
                    )
                    options.forEach { it.checked.value = allChecked }
                }
            )
            Divider(modifier = Modifier.fillMaxWidth())
        }

        // After each toggle, allChecked is recomputed from all the options. With three options and
        // two of them on, turning on the third makes all() true and turns the master switch on.
        // Turning any option off turns the master switch off again.
        options.forEachIndexed { index, option ->
            SwitchRow(
                checked = option.checked.value,
                label = option.label,
                textStyle = style,
                color = textColor,
                onCheckedChange = { isChecked ->
                    option.checked.value = isChecked
                    allChecked = options.all { it.checked.value }
                    onOptionChanged(
                        option.label,
                        if (isChecked) "1" else "0"
                    )
                },
            )

            // Dividers go only between rows, so none follows the last option.
            if (index != options.lastIndex) {
                Divider(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Lays out the label at the start and the switch at the end of the row, vertically centred, with a
 * small horizontal inset.
 */
@Composable
private fun SwitchRow(
    checked: Boolean,
    label: String,
    textStyle: TextStyle,
    color: Color,
    onCheckedChange: (Boolean) -> Unit
) {
    Row(
        modifier = Modifier.padding(horizontal = Paddings.XSmallPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = label,
            style = textStyle,
            color = color
        )
        // Pushes the switch to the end of the row
        Spacer(modifier = Modifier.weight(1f))
        CustomSwitch(
            checked = checked,
            onCheckedChange = onCheckedChange
        )
    }
}
