/*
 * Renders a labelled dropdown for picking one slot limit option and returns the chosen label, so
 * the caller reads the selection from the return value on each composition. Open state, selected
 * index, selected text and error flag are remembered across recompositions. Tapping the bordered
 * field opens the menu, and tapping an item stores the choice and closes it. The error flag is
 * recomputed on every pass and drives both the border colour and the message below the field.
 */
package com.velnedex.ballybet.casino.game.presentation.screens.slotlimitcomponent

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.LocalBallyColors
import com.velnedex.compose.theme.Paddings
import slotlimits.SlotLimitItem as DropDownOption
import com.velnedex.compose.theme.ballyTypography as appTypography

@Composable
fun customDropDown(
    title: String,
    subtitle: String,
    items: List<DropDownOption>,
    label: String,
    showError: Boolean,
    isRequired: Boolean
): String {
    // Set by the field's click; cleared by a menu click or by a dismiss request such as a tap
    // outside the menu.
    var expanded by remember { mutableStateOf(false) }
    // -1 means nothing has been picked yet; any other value is a position in items, used to read
    // back the label shown in the field.
    var selectedOptionIndex by remember { mutableIntStateOf(-1) }
    // This is the value returned to the caller. It stays empty until an option with a non-null
    // label is chosen, so a null-labelled option still counts as unselected for the required
    // check.
    var selectedValue by remember { mutableStateOf("") }
    var errorShown by remember { mutableStateOf(false) }

    // A required field with nothing selected is flagged once errors are to be shown
    errorShown = isRequired && showError && selectedValue.isEmpty()

    // Before any pick, the placeholder label is shown; after picking index 2, the field shows
    // items[2].label on the next recomposition.
    val textInput = if (selectedOptionIndex >= 0) items[selectedOptionIndex].label else label

    val borderColor = if (errorShown) {
        LocalBallyColors.current.palette.error
    } else {
        LocalBallyColors.current.palette.outline
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = Paddings.LargePadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = title,
            modifier = Modifier.wrapContentWidth(Alignment.Start),
            style = appTypography().title
        )

        Spacer(modifier = Modifier.height(Paddings.MediumPadding))

        Text(
            text = subtitle,
            modifier = Modifier.wrapContentWidth(Alignment.Start),
            style = appTypography().subtitle
        )

        Spacer(modifier = Modifier.height(Paddings.MediumPadding))

        // The border is drawn before clipping, and the click handler covers the whole 44dp box, so
        // a tap on the text or the arrow opens the menu.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .border(1.dp, borderColor, RoundedCornerShape(4.dp))
                .clip(RoundedCornerShape(4.dp))
                .clickable { expanded = true }
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = Paddings.LargePadding, vertical = Paddings.MediumPadding)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The option label may be null, so the fallback keeps an empty field instead of
                // passing null to Text.
                Text(
                    text = textInput ?: "",
                    modifier = Modifier
                        .weight(1f)
                        .wrapContentWidth(Alignment.Start)
                )

                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = stringResource(2131951810),
                    modifier = Modifier.size(24.dp)
                )
            }
        }

        // The menu takes 90% of the available width over a 70%-opaque background, and dismissing
        // it leaves the selection unchanged.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .fillMaxWidth(0.9f)
                .background(
                    LocalBallyColors.current.palette.background.copy(alpha = 0.7f),
                    RectangleShape
                )
        ) {
            items.forEachIndexed { index, option ->
                DropdownMenuItem(
                    onClick = {
                        selectedOptionIndex = index
                        selectedValue = option.label ?: ""
                        expanded = false
                        errorShown = false
                    }
                ) {
                    Text(text = option.label ?: "")
                }
            }
        }

        // The message shows only while errorShown holds; once selectedValue is non-empty, the
        // recomputation above turns it off.
        if (errorShown) {
            Text(
                text = stringResource(2131952083),
                modifier = Modifier.padding(top = Paddings.SmallPadding),
                color = LocalBallyColors.current.palette.error,
                style = appTypography().body
            )
        }
    }
    // The caller gets an empty string until a labelled option is picked.
    return selectedValue
}
