/*
 * Draws the in-game navigation background as a Canvas: the caller's modifier goes through a_2.b
 * with ColorTokens.backgroundColor, and InGameNavBackgroundCanvas paints the shape, reading
 * cornerRadius from here.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.a_2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.e_2

import f0.ColorTokens

@JvmField
val cornerRadius: Float = 96f

@Composable
public fun InGameNavBackground(
    modifier: Modifier
) {
    Canvas(
        a_2.b(
            modifier,
            ColorTokens.backgroundColor,
            e_2.a
        ),
        onDraw = InGameNavBackgroundCanvas
    )
}
