/*
 * Implements FlingAnimation for Float values. It builds a state from 0 and bound through
 * FlingStateFactory and passes that state, the velocity, the velocity spec and the per-frame
 * callback straight to b_2.a.
 */
package scroll.fling

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`
import androidx.compose.foundation.gestures.snapping.b_2
import animation.FlingStateFactory
import animation.FloatVector
import animation.VelocitySpec

/**
 * Runs the fling from a zero-offset state without a target offset.
 */
class DirectFlingAnimation(private val animationSpec: VelocitySpec<Float>) :
    FlingAnimation<Float, FloatVector> {
    override suspend fun animateFling(
        scope: `ScrollingLogic$doFlingAnimation$2$a`,
        velocity: Float,
        bound: Float,
        function: (Float) -> Unit
    ): FlingResult<Float, FloatVector> {
        // No target value is computed here, and the velocity is handed on unchanged.
        return b_2.a(
            scope, velocity,
            FlingStateFactory.create(0.0f, bound), animationSpec, function
        )
    }
}
