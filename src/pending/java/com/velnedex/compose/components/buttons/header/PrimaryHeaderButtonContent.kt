/*
 * Hands text, modifier, style, colors, the enabled and isHighlighted flags, and the click handler
 * straight to PrimaryHeaderButton. Unlike the Call forwarders, it also supplies the enabled and
 * highlighted states, without interpreting them itself.
 */
package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.insets.y_2

@Composable
private fun PrimaryHeaderButtonContent(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    colors: y_2,
    enabled: Boolean,
    isHighlighted: Boolean,
    onClick: () -> Unit,
) {
    PrimaryHeaderButton(
        text = text,
        modifier = modifier,
        textStyle = textStyle,
        colors = colors,
        enabled = enabled,
        isHighlighted = isHighlighted,
        onClick = onClick,
    )
}
