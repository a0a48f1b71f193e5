package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import ui.insets.D_2

/**
 * Unlike the new primary variant, this adds no horizontal padding and uses only the caller's
 * style.
 */
@Composable
private fun D_2.NewSecondaryHeaderButtonContent(
    text: String,
    textStyle: TextStyle
) {
    Text(
        text = text,
        style = textStyle
    )
}
