/*
 * Wraps a constraint scope as a function of a semantics receiver, so each invocation forwards the
 * receiver and that scope to H_2.a.
 */
package com.velnedex.compose.components.dropDown.devConfigComponent

import V0.H_2
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.b_2

class DropMenuConstraintSet(
    private val constraintScope: b_2
) : Function1<SemanticsPropertyReceiver, Unit>{
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        H_2.a(receiver, constraintScope)
    }
}
