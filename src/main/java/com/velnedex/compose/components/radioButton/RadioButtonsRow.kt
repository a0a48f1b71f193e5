/*
 * Draws a horizontal radio group where each FieldOption gets its own clickable row holding a
 * button and its label. The row keeps no state of its own: the caller passes the current
 * selection, receives the tapped option through onOptionSelected and must pass the new selection
 * back for the UI to change.
 */
package com.velnedex.compose.components.radioButton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import com.velnedex.compose.theme.LocalBallyColors
import com.velnedex.compose.theme.LocalBallyTypography
import com.velnedex.compose.theme.Paddings
import app.options.FieldOption

@Composable
fun RadioButtonsRow(
    options: List<FieldOption>,
    selectedOption: FieldOption,
    onOptionSelected: (FieldOption) -> Unit
) {
    // selectableGroup marks the child rows as one radio group for accessibility services.
    Row(
        Modifier
            .fillMaxWidth()
            .selectableGroup(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Options match by value rather than by object, so any option whose value equals the
        // selected one's shows as selected, including duplicates.
        options.forEach { option ->
            val selected = (option.value == selectedOption.value)
            // The selectable modifier sits on the whole inner Row, so tapping the label selects
            // the option just as tapping the button does.
            Row(
                Modifier
                    .selectable(
                        selected = selected,
                        onClick = {
                            onOptionSelected(option)
                        },
                        role = Role.RadioButton
                    )
                    .padding(end = Paddings.LargePadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // onClick is null because the parent Row handles clicks, which avoids a second,
                // separate touch target.
                RadioButton(
                    selected = selected,
                    onClick = null,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = LocalBallyColors.current.selectedColor,
                        unselectedColor = LocalBallyColors.current.materialColors.secondary,
                        disabledColor = LocalBallyColors.current.disabledColor
                    )
                )
                Text(
                    text = option.label,
                    modifier = Modifier
                        .padding(start = Paddings.SmallPadding),
                    color = LocalBallyColors.current.materialColors.secondary,
                    style = LocalBallyTypography.current.body
                )
            }
        }
    }
}
