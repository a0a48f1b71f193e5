/*
 * Lays out a header balance button's content in a row: a size-16 label, then an icon on a coloured
 * strip.
 */
package com.velnedex.compose.components.buttons.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.painter.Painter
import com.velnedex.compose.theme.ballyColors
import com.velnedex.compose.theme.ballyTypography
import com.velnedex.compose.theme.Paddings
import styles.BallyTextStyles

@Composable
private fun RowScope.HeaderBalanceButtonContent(
    text: String,
    painter: Painter,
    contentDescription: String
) {
    val textStyle = BallyTextStyles.ofSize(ballyTypography(), 16)

    // The end padding keeps the text apart from the icon.
    Text(
        text = text,
        modifier = Modifier.padding(end = Paddings.iconSpacing),
        style = textStyle
    )
    // The icon fills the row's height. The background is applied before the padding, so the
    // coloured strip also covers the horizontal spacing on both sides.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier
            .fillMaxHeight(1f)
            .background(ballyColors().iconBackground, RectangleShape)
            .padding(horizontal = Paddings.iconSpacing),
        tint = ballyColors().iconTint
    )
}
