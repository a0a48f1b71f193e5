/*
 * Renders a full-width dropdown selector: a bordered, clickable row shows the current option's
 * label with an arrow icon, and a Material DropdownMenu lists every option below it. The caller
 * owns all state, both the selected option and the expanded flag. A row click only calls onClick,
 * and picking an item only calls onOptionStateChange, so the caller must update optionState and
 * clear expanded for the menu to close. Taps outside the menu go to onDismissRequest.
 */
package com.velnedex.compose.components.dropDown

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.velnedex.compose.components.textfield.unfocusedBorderWidth
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import dimens.Dimensions
import icons.TrailingIconHolder
import app.options.FieldOption

// Inner padding between the box border and its content
val menuPadding = Paddings.MediumPadding + Paddings.SmallPadding

@Composable
internal fun DropDownListMenuComponent(
    options: List<FieldOption>,
    optionState: FieldOption,
    expanded: Boolean,
    onOptionStateChange: (FieldOption) -> Unit,
    onDismissRequest: () -> Unit,
    onClick: () -> Unit,
) {
    // The Box is the menu's anchor, so the DropdownMenu opens under the row.
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        DropDownMenuBox(
            text = optionState.label,
            trailingIcon = TrailingIconHolder(
                resId = com.velnedex.compose.R.drawable.ic_arrow_drop_down,
                tint = ballyColors().iconTint,
            ),
            onClick = onClick,
        )

        DropdownMenu(
            expanded = expanded,
            onDismissRequest = onDismissRequest,
            modifier = Modifier.fillMaxWidth(),
        ) {
            // Items follow list order, and duplicate options give duplicate items. An empty list
            // opens an empty menu.
            options.forEach { option ->
                DropdownMenuItem(
                    onClick = { onOptionStateChange(option) },
                    content = {
                        Text(
                            text = option.label,
                            color = ballyColors().text.secondary,
                        )
                    },
                )
            }
        }
    }
}

@Composable
private fun DropDownMenuBox(
    text: String,
    onClick: () -> Unit,
    trailingIcon: TrailingIconHolder? = null,
    shape: Shape = RoundedCornerShape(Dimensions.cornerRadius),
) {
    // Modifier order matters here. Clipping before the background makes the fill follow the
    // rounded corners. Putting clickable before padding makes the whole row tappable, padding
    // included, while the padding insets only the content.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(ballyColors().textFieldBackground)
            .height(Dimensions.fieldHeight)
            .border(
                width = unfocusedBorderWidth,
                color = ballyColors().stepBorder,
                shape = shape,
            )
            .clickable(onClick = { onClick() })
            .padding(menuPadding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // Weight 1f lets the label take the remaining width, which pushes the icon to the right
        // edge.
        Text(
            modifier = Modifier.weight(1f),
            text = text,
            color = ballyColors().text.primary,
        )
        trailingIcon?.let {
            TrailingIcon(it)
        }
    }
}

@Composable
private fun TrailingIcon(icon: TrailingIconHolder) {
    // With no description resource the icon gets a null description, so accessibility services
    // treat it as decorative. With no tint it falls back to the primary text color.
    Icon(
        painter = painterResource(icon.resId),
        contentDescription = icon.contentDescription?.let { stringResource(it) },
        tint = icon.tint ?: ballyColors().text.primary,
    )
}
