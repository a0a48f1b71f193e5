/*
 * Forwards all five parameters unchanged to DefaultPrimaryHeaderButton and adds no logic. Layout,
 * colors taken from the y_2 value, and click handling all come from that composable.
 */
package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlin.Unit
import ui.insets.y_2

@Composable
private fun DefaultPrimaryHeaderButtonCall(
    modifier: Modifier,
    text: String,
    textStyle: TextStyle,
    colors: y_2,
    onClick: () -> Unit
) {
    DefaultPrimaryHeaderButton(
        modifier = modifier,
        text = text,
        textStyle = textStyle,
        colors = colors,
        onClick = onClick
    )
}
