/*
 * Measures children through a constraint scope, turns the returned size into a layout of that
 * size, and places the children through the same scope. It reads one state before measuring and
 * another after, so Compose measures again when either changes.
 */
package com.velnedex.compose.components.dropDown.devConfigComponent

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.b_2

class DropMenuMeasurePolicy(
    private val preMeasureState: MutableState<*>,
    private val constraintScope: b_2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val postMeasureState: MutableState<*>
): MeasurePolicy{
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        preMeasureState.value
        // The measured size comes back packed: width in the high 32 bits, height in the low 32 bits.
        return constraintScope.j(constraints, layoutDirection, constraintSet, measurables)
            .run{
                postMeasureState.value
                // For example, width 300 and height 48 arrive as (300 shl 32) or 48; shr 32 yields
                // 300 and the mask yields 48.
                layout((this shr 32).toInt(), (this and 0xFFFFFFFF).toInt()){
                    constraintScope.i(this, measurables)
                }
            }
    }

}
