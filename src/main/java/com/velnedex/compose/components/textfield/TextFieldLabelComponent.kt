package com.velnedex.compose.components.textfield

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.velnedex.compose.theme.Paddings
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import typography.primaryTextStyle
import typography.secondaryTextStyle

/**
 * Composable for displaying an optional text label within a text field context.
 *
 * @param label The optional label text to display. If null or empty, an empty label is shown.
 */
@Composable
fun OptionalTextLabel(label: String?) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null or empty label shows empty text instead of "()"; otherwise it is wrapped, so
        // "Optional" becomes "(Optional)".
        Text(
            text = if (label.isNullOrEmpty()) "" else "($label)",
            color = ballyColors().optionalLabelColor,
            style = ballyTypography().secondaryTextStyle
        )
        // Both label composables end with the same MediumPadding spacer, which keeps the gap below
        // either label equal.
        Spacer(modifier = Modifier.height(Paddings.MediumPadding))
    }
}

/**
 * Composable for displaying a required text label mandatory within a text field context.
 *
 * @param text The required label text to display.
 */
@Composable
fun TextFieldLabel(text: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This uses labelColor and the primary style, while the optional label uses
        // optionalLabelColor and the secondary style.
        Text(
            text = text,
            color = ballyColors().labelColor,
            style = ballyTypography().primaryTextStyle
        )
        Spacer(modifier = Modifier.height(Paddings.MediumPadding))
    }
}
