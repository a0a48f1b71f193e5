/*
 * Base for items whose equality and hash depend only on key, so cache contents never affect
 * comparisons.
 */
package constraintlayout

abstract class KeyedItem(open val key: Any) {
    val cache = mutableMapOf<Any, Any>()

    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyedItem) return false

        if (key != other.key) return false

        return true
    }

    final override fun hashCode(): Int {
        return key.hashCode()
    }
}
