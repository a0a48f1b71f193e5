/*
 * Click action that flips expandedState and then sets the constraint set's d flag to true on every
 * call.
 */
package com.velnedex.ballybet.features.settings.presentation.header

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class AccountHeaderToggleAction(
    val expandedState: MutableState<Boolean>,
    val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        expandedState.value = !expandedState.value
        constraintSet.d = true
    }
}
