/*
 * Layout data that ties a constrained reference's scope to a constraint block, with X() exposing
 * that scope as its key.
 */
package constraintlayout

import androidx.compose.ui.layout.q_2

class ConstrainedLayoutData(
    val scope: ConstrainedReference,
    val block: ConstraintScope.() -> Unit,
) : q_2 {

    val key: Any = scope.scope

    override fun X() = key

    override fun equals(other: Any?): Boolean {
        return if (other is ConstrainedLayoutData) {
            // Blocks compare by identity, so separately created lambdas never match, even with the
            // same body.
            key == other.key && block === other.block
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        var result = scope.scope.hashCode()
        result = 31 * result + block.hashCode()
        return result
    }
}
