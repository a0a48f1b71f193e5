/*
 * Measures the header's children by passing the incoming constraints, layout direction, constraint
 * set and measurables to state.j, which returns the layout size. The children are then placed
 * through state.i inside the returned layout. Both MutableStates are read but not used, so a
 * change to either one triggers a new measure.
 */
package com.velnedex.ballybet.features.settings.presentation.header

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.b_2

class AccountHeaderMeasurePolicy(
    val loadingState: MutableState<Unit>,
    val state: b_2,
    val constraintSet: ConstraintSetForInlineDsl,
    val measuredState: MutableState<Boolean>
) : MeasurePolicy {
    override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Read Snapshot states.
        loadingState.value
        val (layoutWidth, layoutHeight) = state.j(constraints, layoutDirection, constraintSet, measurables)
        measuredState.value

        return layout(layoutWidth, layoutHeight) {
            // Placement gets the same measurables that j received in this pass.
            state.i(this, measurables)
        }
    }
}
