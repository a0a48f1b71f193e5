/*
 * Sizes the layout by handing constraints, layout direction, constraintSet and all measurables to
 * measurer.j. It then defers placement to ConstraintLayoutPlacementBlock, which holds the same
 * measurer and measurables, so placing goes through the object that measured.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation.screens

import V0.y_2
import androidx.compose.runtime.V_2
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.b_2

class ConstraintLayoutMeasurePolicy(
    private val state: V_2<Any>,
    private val measurer: b_2,
    private val constraintSet: y_2
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Reading the state ties this measure pass to content changes
        state.value
        // Only the width and height of the result are used; they become the size reported by
        // layout.
        val layoutSize = measurer.j(constraints, layoutDirection, constraintSet, measurables)

        return layout(
            layoutSize.width,
            layoutSize.height,
            placementBlock = ConstraintLayoutPlacementBlock(measurer, measurables)
        )
    }
}
