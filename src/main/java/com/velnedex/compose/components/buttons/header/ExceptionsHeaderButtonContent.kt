/*
 * Shows the exceptions header button's label as a single Text in the caller's row, using the style
 * the caller passes in.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

@Composable
private fun RowScope.ExceptionsHeaderButtonContent(text: String, textStyle: TextStyle) {
    Text(text = text, style = textStyle)
}
