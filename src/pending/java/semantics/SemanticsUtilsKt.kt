/*
 * Helpers that search a Compose LayoutNode tree. findParentNode walks upward through parents,
 * while findNearestActualNode scans the receiver's own modifier chain and descends into delegating
 * nodes. It returns the first SemanticsModifierNode that a selector accepts. findFocusableNode and
 * the SemanticsNode factory are both built on that scan, so they share its search order.
 */
package semantics

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.f_2
import androidx.compose.ui.semantics.SemanticsNode
import collection.ObjectVector

internal fun SemanticsNode(
    layoutNode: LayoutNode,
    mergingEnabled: Boolean
): SemanticsNode {
    // An always-true selector picks the first semantics modifier in scan order, and the !! throws
    // if there is none, as it does for a null collapsedSemantics below.
    val outerNode = layoutNode.findNearestActualNode { true }!!.O0()
    return SemanticsNode(outerNode, mergingEnabled, layoutNode, layoutNode.collapsedSemantics!!)
}

/** 
 * Finds the first parent layout node which satisfies [selector]
 */
internal inline fun LayoutNode.findParentNode(
    selector: (LayoutNode) -> Boolean
): LayoutNode? {
    // Starts at parent, so the receiver itself is never tested, and returns null after passing the
    // root without a match.
    var node: LayoutNode? = parent
    while (node != null) {
        if (selector(node)) {
            return node
        }
        node = node.parent
    }
    return null
}

/**
 * Returns the first [SemanticsModifierNode] in the receiver [LayoutNode]'s
 * modifier chain for which s1() is true.
 */
internal inline fun LayoutNode
    .findFocusableNode(): SemanticsModifierNode? {
    // The result is the first node in findNearestActualNode's scan order for which s1() is true,
    // or null.
    return findNearestActualNode { modifier ->
        modifier.s1()
    }
}

/** 
 * Returns the first [SemanticsModifierNode] in the receiver [LayoutNode]'s
 * modifier chain, delegated nodes included, that satisfies [selector].
 */
internal inline fun LayoutNode.findNearestActualNode(
    selector: (SemanticsModifierNode) -> Boolean
): SemanticsModifierNode? {
    // 8 is the kind bit of semantics nodes
    val head = y.e
    // The whole scan is skipped, giving null, unless bit 8 is set in head.d.
    if ((head.d and 8) != 0) {
        var node: Modifier.Node? = head
        while (node != null) {
            // Only chain entries with bit 8 in c are explored, each by a depth-first walk over
            // itself and its delegates.
            if ((node.c and 8) != 0) {
                var current: Modifier.Node? = node
                var stack: ObjectVector<Modifier.Node>? = null
                while (current != null) {
                    if (current is SemanticsModifierNode) {
                        if (selector(current)) {
                            return current
                        }
                    } else if ((current.c and 8) != 0 && current is DelegatingNode) {
                        // Delegates are reached through o and then through the f links, and only
                        // those with bit 8 set are counted.
                        var delegate: Modifier.Node? = current.o
                        var count = 0
                        while (delegate != null) {
                            if ((delegate.c and 8) != 0) {
                                // A lone matching delegate replaces current directly with no
                                // stack. From the second match on, current and each further match
                                // are pushed. With delegates A, B and C where only A and C match,
                                // current becomes A, then A and C are pushed and current is
                                // cleared.
                                count++
                                if (count == 1) {
                                    current = delegate
                                } else {
                                    if (stack == null) {
                                        stack = ObjectVector(arrayOfNulls<Modifier.Node>(16))
                                    }
                                    if (current != null) {
                                        stack.add(current)
                                        current = null
                                    }
                                    stack.add(delegate)
                                }
                            }
                            delegate = delegate.f
                        }
                        // With exactly one match the loop restarts on that delegate; with none or
                        // several, the next node comes from f_2.b(stack).
                        if (count == 1) {
                            continue
                        }
                    }
                    current = f_2.b(stack)
                }
            }
            // The outer walk stops after handling a node that lacks bit 8 in d.
            if ((node.d and 8) == 0) {
                break
            }
            node = node.f
        }
    }

    return null
}
