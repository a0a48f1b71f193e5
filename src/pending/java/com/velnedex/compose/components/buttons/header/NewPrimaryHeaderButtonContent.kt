/*
 * Shows the label as one Text in the caller's TextStyle, with Paddings.XSmallPadding at start and
 * end. That padding is its only difference from the default primary content, and it needs a D_2
 * receiver.
 */
package com.velnedex.compose.components.buttons.header

import B0.TextStyle
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velnedex.compose.theme.Paddings
import ui.insets.D_2

@Composable
private fun D_2.NewPrimaryHeaderButtonContent(
    text: String,
    textStyle: TextStyle
) {
    Text(
        text = text,
        modifier = Modifier
            .padding(horizontal = Paddings.XSmallPadding),
        style = textStyle
    )
}
