/*
 * Draws the given text as one Text in the caller's TextStyle, with no padding or modifier. Its
 * body matches the default secondary content, and the RowScope receiver again limits it to row
 * content.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

@Composable
fun RowScope.NewSecondaryHeaderButtonContent(
    text: String,
    textStyle: TextStyle
) {
    Text(
        text = text,
        style = textStyle
    )
}
