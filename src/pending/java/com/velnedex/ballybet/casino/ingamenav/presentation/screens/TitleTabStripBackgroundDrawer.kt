/*
 * Draw callback passing e_2.i1 two pairs that share the second coordinate M0(smallSpacing), with
 * first coordinates 0 and M0(width), plus M0(dividerWidth).
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import e0.f_2
import f0.b0_2
import h0.e_2

internal class TitleTabStripBackgroundDrawer(private val width: Float) : Function1<e_2, Unit> {
    override fun invoke(drawScope: e_2) {
        e_2.i1(
            drawScope,
            b0_2.f,
            f_2.a(0F, drawScope.M0(smallSpacing)),
            f_2.a(
                drawScope.M0(width),
                drawScope.M0(smallSpacing)
            ),
            drawScope.M0(dividerWidth),
            0,
            496
        )
    }
}
