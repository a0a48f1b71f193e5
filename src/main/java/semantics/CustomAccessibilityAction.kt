/*
 * Stateless class: all instances compare equal and share hash code 0, and toString always reports
 * a null label and action.
 */
package semantics

/**
 * Custom action supported by accessibility services.
 */
class CustomAccessibilityAction {

    override operator fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CustomAccessibilityAction) return false

        return true
    }

    override fun hashCode(): Int {
        return 0
    }

    override fun toString(): String {
        return "CustomAccessibilityAction(label=null, action=null)"
    }
}
