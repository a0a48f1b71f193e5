/*
 * Draws an optional thin shadow line across a column whose width comes from
 * fillWidthOfParent(width). When isShadowVisible is true, a Spacer gets a height of
 * Paddings.NoPadding, a 1 dp light-grey shadow and the full width. When it is false, the Spacer
 * keeps a bare Modifier, so no shadow is drawn.
 */
package com.velnedex.compose.components.shadow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.dp
import com.velnedex.compose.ext.fillWidthOfParent
import com.velnedex.compose.theme.Paddings
import androidx.compose.ui.graphics.Color

/**
 * Used for both the ambient and the spot colour, so the whole shadow has one tint.
 */
private val shadowColor = Color.LightGray

@Composable
fun ShadowComponent(isShadowVisible: Boolean, width: Float) {
    Column(
        modifier = fillWidthOfParent(width),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Starting from a bare Modifier means a hidden shadow leaves a Spacer with no size that
        // draws nothing.
        var modifier: Modifier = Modifier
        if (isShadowVisible) {
            modifier = modifier
                .height(Paddings.NoPadding)
                .shadow(elevation = 1.dp, ambientColor = shadowColor, spotColor = shadowColor)
                .fillMaxWidth()
        }
        Spacer(
            modifier = modifier
        )
    }
}
