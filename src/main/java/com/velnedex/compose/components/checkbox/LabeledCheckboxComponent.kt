/*
 * Shows a checkbox followed by caller-supplied label content on a white, shadowed, rounded card.
 * The caller owns the checked state, because the Checkbox only reports toggles through
 * onCheckedChange. The enabled flag is read only to pick the unchecked border color.
 */
package com.velnedex.compose.components.checkbox

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import styles.cardElevation

@Composable
fun LabeledCheckbox(
    modifier: Modifier,
    checked: Boolean,
    enabled: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    checkedColor: Color,
    checkmarkColor: Color,
    label: @Composable () -> Unit
) {
    // When enabled is false, the unchecked box is drawn in checkedColor, so both states share one
    // color. When it is true, the box uses the theme's unchecked color.
    val uncheckedColor = if (enabled) ballyColors.checkboxUnchecked else checkedColor

    // The shadow comes before the background, so it is cast around the rounded shape. The padding
    // comes after the background, so the white fill covers the padded area. The Int given to
    // RoundedCornerShape is a percentage of the shorter side.
    Row(
        modifier = modifier
            .shadow(elevation = cardElevation, shape = RoundedCornerShape(8))
            .background(Color.White)
            .padding(
                start = Paddings.SmallPadding,
                top = Paddings.MediumPadding,
                end = Paddings.LargePadding,
                bottom = Paddings.MediumPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            colors = CheckboxDefaults.colors(
                checkedColor = checkedColor,
                uncheckedColor = uncheckedColor,
                checkmarkColor = checkmarkColor
            ),
        )

        label()
    }
}
