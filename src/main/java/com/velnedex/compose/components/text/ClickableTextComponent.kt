package com.velnedex.compose.components.text

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import com.velnedex.compose.theme.Paddings
import typography.primaryTextStyle

/**
 * A composable function for displaying a clickable text item with an optional leading icon.
 *
 * @param modifier Modifier for customizing the layout.
 * @param text The text to be displayed.
 * @param painter Optional image painter for the leading icon.
 * @param color Color of the text and icon.
 * @param onClick Callback to be invoked when the item is clicked.
 */
@Composable
fun ClickableText(
    modifier: Modifier = Modifier,
    text: String,
    painter: Painter? = null,
    color: Color,
    onClick: () -> Unit
) {
    // The whole row, icon and text together, is one click target, so tapping the icon also calls
    // onClick.
    Row(
        modifier = modifier
            .clickable(onClick = { onClick() }),
        horizontalArrangement = Arrangement.spacedBy(Paddings.MediumPadding),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Without a painter only the text is shown, and spacedBy adds no gap because it spaces
        // only between children.
        if (painter != null) {
            // The icon has no content description, so the text alone carries the meaning.
            Icon(
                painter = painter,
                contentDescription = null,
                tint = color
            )
        }
        Text(
            text = text,
            color = color,
            style = MaterialTheme.typography.primaryTextStyle
        )
    }
}
