package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ui.insets.D_2

/**
 * Shows the text in the caller's style, with no padding or colour added here.
 */
@Composable
private fun D_2.DefaultSecondaryHeaderButtonContent(
    text: String,
    textStyle: TextStyle
) {
    Text(
        text = text,
        style = textStyle
    )
}
