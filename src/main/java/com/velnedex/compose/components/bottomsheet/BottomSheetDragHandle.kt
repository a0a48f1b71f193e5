/*
 * Draws a small light-gray rounded bar sized by the top-level handle constants, used as a grab
 * handle for a bottom sheet.
 */
package com.velnedex.compose.components.bottomsheet

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val handleWidth: Dp = 60.dp
val handleHeight: Dp = 6.dp
/**
 * The radius equals the height, which is more than half of it. The corners are therefore clamped
 * to fully round ends, giving a pill shape.
 */
val cornerRadius: Dp = handleHeight

@Composable
fun DragHandle() {
    // The clip applied before background makes the rectangular fill take the rounded outline.
    Box(
        modifier = Modifier
            .width(handleWidth)
            .height(handleHeight)
            .clip(RoundedCornerShape(cornerRadius))
            .background(
                color = Color.LightGray,
                shape = RectangleShape
            )
    )
}
