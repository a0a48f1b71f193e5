package com.velnedex.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.velnedex.compose.components.MenuComponent
import f0.s0_2

object Paddings {

    /**
     * Spacing scale in dp: 0, 2, 4, 8, 16, 24, 32, 48.
     */
    val NoPadding = 0.dp
    val XSmallPadding = 2.dp
    val SmallPadding = 4.dp
    val MediumPadding = 8.dp
    val LargePadding = 16.dp
    val XLargePadding = 24.dp
    val XXLargePadding = 32.dp
    val HugePadding = 48.dp

    // Full-width bar filled with a solid color
    @Composable
    fun CustomPadding(color: Color) {
        // The height comes from MenuComponent.LargePadding, not from this object's LargePadding.
        Box(
            Modifier
                .fillMaxWidth()
                .height(MenuComponent.LargePadding)
                .background(color, RectangleShape)
        )
    }

    // Full-width bar painted with a brush
    @Composable
    fun CustomPadding(brush: s0_2) {
        // The height is fixed at XSmallPadding (2 dp) whatever the brush.
        Box(
            Modifier
                .fillMaxWidth()
                .height(XSmallPadding)
                .background(brush)
        )
    }
}
