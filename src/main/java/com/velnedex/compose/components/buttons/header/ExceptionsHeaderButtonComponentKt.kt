/*
 * Renders a header button whose colours, content padding and text style all come from the caller.
 * Its corners are rounded with the medium padding token, and elevation is zero both at rest and
 * when pressed, so it draws flat with no shadow.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.velnedex.compose.theme.Paddings

@Composable
fun ExceptionsHeaderButtonComponent(
    modifier: Modifier,
    text: String?,
    textStyle: TextStyle,
    contentPadding: PaddingValues,
    colours: ButtonColors,
    onClick: () -> Unit
) {
    val buttonShape  =  RoundedCornerShape(Paddings.MediumPadding)

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = buttonShape,
        contentPadding = contentPadding,
        colors = colours,
        elevation = ButtonDefaults.elevation(defaultElevation = 0.dp, pressedElevation = 0.dp)
    ) {
        // A null text falls back to an empty string, so the button still renders with a blank
        // label.
        Text(
            text = text?:"",
            style = textStyle
        )
    }
}
