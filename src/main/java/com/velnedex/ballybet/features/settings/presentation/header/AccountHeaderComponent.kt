/*
 * Draws a full-width header row on the theme's surface color, with large horizontal and medium
 * vertical padding. It passes the text resource, color and both optional click callbacks straight
 * to AccountHeaderConstraints inside a ConstraintLayout, which does the actual placement.
 */
package com.velnedex.ballybet.features.settings.presentation.header

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.constraintlayout.compose.ConstraintLayout
import com.velnedex.compose.theme.Paddings

/**
 * The default text color and the row background come from the theme's colors (surface).
 */
@Composable
fun AccountHeader(
    modifier: Modifier = Modifier,
    textResId: Int,
    color: Color = MaterialTheme.colors.onSurface,
    onClick: (() -> Unit)?,
    onIconClick: (() -> Unit)?
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = MaterialTheme.colors.surface,
                shape = RectangleShape
            )
            .padding(
                horizontal = Paddings.LargePadding,
                vertical = Paddings.MediumPadding
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The ConstraintLayout fills the row's width so the constraints inside can place items
        // against both edges, while the Row only supplies background, padding and vertical
        // centering.
        ConstraintLayout(modifier = Modifier.fillMaxWidth()) {
            AccountHeaderConstraints(
                textResId = textResId,
                color = color,
                onClick = onClick,
                onIconClick = onIconClick
            )
        }
    }
}
