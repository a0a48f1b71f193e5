/*
 * Shows the header deposit button's label as one Text in the caller's row, size 14, with equal
 * horizontal padding.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.velnedex.compose.theme.ballyTypography
import com.velnedex.compose.theme.Paddings
import styles.BallyTextStyles

@Composable
private fun RowScope.HeaderDepositButtonContent(text: String) {
    // Padding is set on start and end only, so the vertical size comes from the text alone.
    Text(
        text = text, style = BallyTextStyles.ofSize(
            ballyTypography(),
            14
        ),
        modifier = Modifier.padding(
            start = Paddings.textHorizontal,
            end = Paddings.textHorizontal
        )
    )
}
