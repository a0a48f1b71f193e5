/*
 * Paints the in-game navigation background on each draw call: first a filled shape whose top
 * contour sits at y = 0 at both ends and notchDepth lower in between, then an open stroked line
 * tracing that contour. Width and height are read from the scope's size every time, and notchDepth
 * and cornerRadius go through toPx for every coordinate, so both paths follow the current size.
 * The fill is drawn before the divider, so the stroke lands on top of it.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import e0.SizeUtils

import f0.ColorTokens
import f0.ColorUtils

import h0.DrawingScope
import h0.RemoteFeatureConfigurationProvider
import h0.StrokeStyle

import h5.LayoutSpacing

import androidx.compose.ui.graphics.b_2

object InGameNavBackgroundCanvas: (DrawingScope) -> Unit {
    override fun invoke(drawScope: DrawingScope) {
        val width = SizeUtils.width(drawScope.size())
        val height = SizeUtils.height(drawScope.size())
        // Filled outline whose top edge drops by notchDepth between the two curves
        val outlinePath = b_2.a().apply {
            m(
                0f,
                0f
            )
            s(
                drawScope.toPx(LayoutSpacing.notchDepth),
                0f
            )
            // The arguments are (cornerRadius, 0), (notchDepth, notchDepth) and (cornerRadius,
            // notchDepth). The last point is where the lowered middle stretch begins, and the
            // right-hand call mirrors these points as width minus each x.
            o(
                drawScope.toPx(cornerRadius),
                0f,
                drawScope.toPx(LayoutSpacing.notchDepth),
                drawScope.toPx(LayoutSpacing.notchDepth),
                drawScope.toPx(cornerRadius),
                drawScope.toPx(LayoutSpacing.notchDepth)
            )
            s(
                width - drawScope.toPx(cornerRadius),
                drawScope.toPx(LayoutSpacing.notchDepth)
            )
            o(
                width - drawScope.toPx(LayoutSpacing.notchDepth),
                drawScope.toPx(LayoutSpacing.notchDepth),
                width - drawScope.toPx(cornerRadius),
                0f,
                width - drawScope.toPx(LayoutSpacing.notchDepth),
                0f
            )
            s(
                width,
                0f
            )
            // The closing points run down the right edge, across the bottom and back to the
            // origin, so the filled area spans the full height below the top contour.
            s(
                width,
                height
            )
            s(
                0f,
                height
            )
            s(
                0f,
                0f
            )
        }
        DrawingScope.drawPath(
            drawScope,
            outlinePath,
            ColorUtils.color(
                4279440147L
            ),
            RemoteFeatureConfigurationProvider.INSTANCE,
            52
        )
        val dividerWidth = drawScope.toPx(InGameNavScreenComponent.dividerWidth)
        // This is half the stroke width: a 4 px dividerWidth gives 2 px, so the divider's ends sit
        // that far below the outline's y = 0 ends.
        val dividerHeight = dividerWidth / 2
        // Stroke along the same top edge, offset by half the stroke width
        val dividerPath = b_2.a().apply {
            m(
                0f,
                dividerHeight
            )
            // Only the ends and the outer curve points use dividerHeight. The middle stretch keeps
            // y = notchDepth exactly as in the outline, and the path is left open at (width,
            // dividerHeight).
            s(
                drawScope.toPx(LayoutSpacing.notchDepth),
                dividerHeight
            )
            o(
                drawScope.toPx(cornerRadius),
                dividerHeight,
                drawScope.toPx(LayoutSpacing.notchDepth),
                drawScope.toPx(LayoutSpacing.notchDepth),
                drawScope.toPx(cornerRadius),
                drawScope.toPx(LayoutSpacing.notchDepth)
            )
            s(
                width - drawScope.toPx(cornerRadius),
                drawScope.toPx(LayoutSpacing.notchDepth)
            )
            o(
                width - drawScope.toPx(LayoutSpacing.notchDepth),
                drawScope.toPx(LayoutSpacing.notchDepth),
                width - drawScope.toPx(cornerRadius),
                dividerHeight,
                width - drawScope.toPx(LayoutSpacing.notchDepth),
                dividerHeight
            )
            s(
                width,
                dividerHeight
            )
        }

        DrawingScope.drawPath(
            drawScope,
            dividerPath,
            ColorTokens.dividerColor,
            StrokeStyle(dividerWidth, 0.0f, 0, 0, 30),
            52
        )
    }
}
