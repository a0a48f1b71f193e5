/*
 * Passes text, modifier, style, colors, borderWidth, the enabled and isHighlighted flags, and the
 * click handler unchanged to SecondaryHeaderButton. It is the primary content forwarder plus the
 * border width, and it interprets none of the values.
 */
package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.insets.y_2

@Composable
private fun SecondaryHeaderButtonContent(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    colors: y_2,
    borderWidth: Float,
    enabled: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit,
) {
    SecondaryHeaderButton(
        text = text,
        modifier = modifier,
        textStyle = textStyle,
        colors = colors,
        borderWidth = borderWidth,
        enabled = enabled,
        isHighlighted = isHighlighted,
        onClick = onClick,
    )
}
