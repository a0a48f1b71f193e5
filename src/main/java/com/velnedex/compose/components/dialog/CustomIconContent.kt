/*
 * Wraps a CustomIcon call in a no-argument composable object. It captures the icon resource, the
 * tint flag, the icon color and the background color, so the icon can be passed around as
 * ready-made content.
 */
package com.velnedex.compose.components.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal class CustomIconContent(
    private val iconRes: Int,
    private val tinted: Boolean,
    private val iconColor: Color,
    private val iconBackground: Color
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CustomIcon(
            iconRes = iconRes,
            tinted = tinted,
            iconColor = iconColor,
            iconBackground = iconBackground
        )
    }

}
