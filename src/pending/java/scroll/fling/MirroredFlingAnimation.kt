package scroll.fling

import androidx.compose.foundation.gestures.`ScrollingLogic$doFlingAnimation$2$a`
import androidx.compose.foundation.gestures.snapping.b_2
import animation.FlingStateFactory
import animation.FloatVector
import animation.TargetSpec
import kotlin.math.abs
import kotlin.math.sign

/**
 * Animates toward a target whose distance is the magnitude of [velocity] and whose
 * direction follows the sign of [bound].
 */
class MirroredFlingAnimation(private val animationSpec: TargetSpec<Float>) :
    FlingAnimation<Float, FloatVector> {
    override suspend fun animateFling(
        scope: `ScrollingLogic$doFlingAnimation$2$a`,
        velocity: Float,
        bound: Float,
        function: (Float) -> Unit
    ): FlingResult<Float, FloatVector> {
        // The target is |velocity| times the sign of bound: velocity -300 with bound 50 gives 300,
        // with bound -50 gives -300, and bound 0 gives 0.
        return b_2.b(
            scope, abs(velocity) * sign(bound), velocity,
            FlingStateFactory.create(0.0f, bound), animationSpec, function
        )
    }

}
