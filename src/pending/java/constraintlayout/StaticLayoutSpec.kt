package constraintlayout

import androidx.compose.ui.layout.C_2

/**
 * A [LayoutBase] that never needs refreshing. All instances are equal to each other.
 */
class StaticLayoutSpec : LayoutBase(), LayoutSpec {

    /**
     * Never asks for a refresh, whatever the list holds, including an empty one.
     */
    override fun shouldRefresh(list: List<C_2>) = false

    /**
     * Equality is by type alone, so any two instances compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is StaticLayoutSpec
    }

    /**
     * Always throws a [NullPointerException].
     */
    override fun reset(layoutScope: LayoutScope) {
        HashMap<Any, Any>()
        HashMap<Any, Any>()
        HashMap<Any, Any>()
        throw NullPointerException()
    }
}
