/*
 * Click handler that flips the expanded flag, true to false and back, and marks the shared
 * constraint set on every call.
 */
package com.velnedex.compose.components.dropDown.devConfigComponent

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class DropMenuToggle(
    private val expandedState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : Function0<Unit> {
    override fun invoke() {
        expandedState.value = !expandedState.value
        // Marks the constraint set as needing to be rebuilt.
        constraintSet.d = true
    }
}
