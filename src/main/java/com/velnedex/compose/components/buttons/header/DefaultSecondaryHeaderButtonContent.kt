/*
 * Renders a caller-supplied string as a single Text in the given TextStyle, with no modifier of
 * its own. The RowScope receiver means it can be called only inside a row's content.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.ui.text.TextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope

@Composable
fun RowScope.DefaultSecondaryHeaderButtonContent(
    text: String,
    textStyle: TextStyle
) {
    Text(
        text = text,
        style = textStyle
    )
}
