package drawing

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.g0_2
import androidx.compose.ui.node.h0_2
import androidx.compose.ui.node.o_2

/**
 * Every instance returns the same companion Key from K. t1 always stores the coordinator it
 * receives, but acts on it only when shouldDraw is true. If the coordinator's x1().m is true, it
 * hands the stored coordinator to the nearest OverscrollNode ancestor. Otherwise it clears that
 * ancestor's coordinator with null.
 */
class BorderModifier : Modifier.c_2(), g0_2, o_2 {

    companion object {
        @JvmField
        val key = Key()
    }

    override fun y1(): Boolean = false
    var shouldDraw: Boolean = false

    class Key

    override fun K(): Any = key

    var coordinator: NodeCoordinator? = null
    override fun t1(coordinator: NodeCoordinator) {
        this.coordinator = coordinator
        if (!shouldDraw) return
        if (coordinator.x1().m) {
            if (this.coordinator?.x1()?.m == true) {
                findAncestor()?.setCoordinator(this.coordinator)
            }
        } else {
            findAncestor()?.setCoordinator(null)
        }
    }

    // Looks up the nearest OverscrollNode ancestor while attached.
    fun findAncestor(): OverscrollNode? {
        // The as? cast gives null when the node found is not an OverscrollNode.
        return if (m) h0_2.a(this, OverscrollNode.key) as? OverscrollNode else null
    }

}
