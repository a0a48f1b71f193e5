/*
 * Passes its six parameters, including borderWidth as a plain Float, directly to
 * NewSecondaryHeaderButtonComponent. It does no validation or transformation of its own.
 */
package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.Unit
import ui.insets.y_2

@Composable
private fun NewSecondaryHeaderButtonCall(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    colors: y_2,
    borderWidth: Float,
    onClick: () -> Unit
) {
    NewSecondaryHeaderButtonComponent(
        modifier = modifier,
        text = text,
        textStyle = textStyle,
        colors = colors,
        borderWidth = borderWidth,
        onClick = onClick
    )
}
