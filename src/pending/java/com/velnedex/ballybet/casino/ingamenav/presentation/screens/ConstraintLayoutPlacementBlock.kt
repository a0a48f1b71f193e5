/*
 * Runs in the placement phase after measurement and hands the placement scope and the measured
 * children's measurables back to measurer.i.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.b_2

class ConstraintLayoutPlacementBlock(private val measurer: b_2, private val measurables: List<Measurable>) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        measurer.i(scope, measurables)
    }
}
