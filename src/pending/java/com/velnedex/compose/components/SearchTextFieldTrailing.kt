/*
 * Builds the trailing slot of the search field: an optional dropdown toggle button, then a clear
 * control. When iconState is given, its isActive flag chooses the icon and the content
 * description, and tapping the button flips that flag. The clear action empties textState and
 * reports an empty TextFieldValue through onValueChange, so the local text and the caller's value
 * stay in step.
 */
package com.velnedex.compose.components

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import com.velnedex.compose.ClearField
import dropdown.DropdownFieldState

@Suppress("FunctionName")
internal fun SearchTextFieldTrailing(
    iconState: DropdownFieldState?,
    textState: MutableState<String>,
    onValueChange: (TextFieldValue) -> Unit
): @Composable () -> Unit {
    return {
        // With no iconState only the clear control is drawn.
        if (iconState != null) {
            val isDropDownActive = iconState.isActive
            val dropDownIconContentDescription = stringResource(
                if (isDropDownActive.value)
                    iconState.activeContentDescription
                else
                    iconState.inactiveContentDescription
            )
            val iconRes = painterResource(
                if (isDropDownActive.value)
                    iconState.activeIcon
                else
                    iconState.inactiveIcon
            )
            // Remembered per iconState so the same toggle lambda survives recompositions; flipping
            // the shared isActive state recomposes this slot with the other icon.
            val setIsDropDownActive = remember(iconState) {
                {
                    iconState.isActive.value = !iconState.isActive.value
                }
            }

            IconButton(
                onClick = setIsDropDownActive,
                content = {
                    val iconTint = iconState.tint ?: MaterialTheme.colors.i()
                    Icon(painter = iconRes, contentDescription = dropDownIconContentDescription, tint = iconTint)
                }
            )
        }
        // visibilityMagnet is true only while textState holds text.
        ClearField(
            visibilityMagnet = textState.value.isNotEmpty(),
            onClearActionCompleted = remember(textState, onValueChange) {
                {
                    textState.value = ""
                    // A selection at TextRange.Zero and no composition place the cursor at the
                    // start of the now empty text.
                    onValueChange(
                        TextFieldValue(
                            text = "",
                            selection = TextRange.Zero,
                            composition = null
                        )
                    )
                }
            }
        )
    }
}
