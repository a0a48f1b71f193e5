/*
 * Two small Compose helpers for popups: a button with a resource-backed, overridable background,
 * and a row that pairs a bold title with a plain value, both tinted with the popup text color.
 */
package com.velnedex.core.ui.utils

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velnedex.core.R

/**
 * The default background is read with colorResource, so it is resolved during composition; passing
 * your own modifier replaces the 4dp padding rather than adding to it.
 */
@Composable
internal fun PopupButton(
    title: String,
    backgroundColor: Color = colorResource(id = R.color.popup_button_color),
    modifier: Modifier = Modifier.padding(4.dp),
    action: () -> Unit,
) {

    // Only the background is set here; other colors keep the text-button defaults.
    Button(
        onClick = { action() },
        colors = ButtonDefaults.textButtonColors(backgroundColor = backgroundColor),
        modifier = modifier,
    ) {
        Text(
            text = title
        )
    }
}

/**
 * Passing a modifier drops both the 6dp padding and the full width that the default supplies.
 */
@Composable
internal fun TextRow(title: String, value: String, modifier: Modifier = Modifier.padding(6.dp).fillMaxWidth()) {
    // With the default full width, Center places the pair in the middle of the row, and Top keeps
    // both texts level at their top edges when one wraps.
    Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.Top, modifier = modifier) {
        Text(
            text = title,
            fontSize = 15.sp,
            color = colorResource(id = R.color.popup_text),
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(5.dp)
        )

        // Same size and color as the title but normal weight, so only the title stands out.
        Text(
            text = value,
            fontSize = 15.sp,
            color = colorResource(id = R.color.popup_text),
            modifier = Modifier.padding(5.dp)
        )
    }
}
