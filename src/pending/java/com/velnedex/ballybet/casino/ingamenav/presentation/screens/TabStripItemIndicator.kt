/*
 * Draw callback that, for the selected tab only, calls e_2.I with values built from spacing
 * constants and the current element of widthRef.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import navstate.CategoryState
import e0.b_2
import e0.k_2
import e0.f_2
import f0.b0_2
import h0.e_2
import kotlin.jvm.internal.Ref

internal class TabStripItemIndicator(
    private val index: Int,
    private val tab: CategoryState.Item,
    private val widthRef: Ref.IntRef
) : Function1<e_2, Unit> {
    override fun invoke(drawScope: e_2) {
        // Only the selected tab gets the underline
        if (index == tab.selectedIndex) {
            e_2.I(
                drawScope,
                b0_2.f,
                f_2.a(
                    0f,
                    drawScope.M0(smallSpacing) - drawScope.M0(tinySpacing) / 2
                ),
                k_2.a(widthRef.element.toFloat(), drawScope.M0(tinySpacing)),
                b_2.a(
                    drawScope.M0(mediumSpacing),
                    drawScope.M0(mediumSpacing)
                ),
                null,
                240
            )
        }
    }
}
