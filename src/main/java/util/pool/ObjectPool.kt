/*
 * Fixed-capacity stack of reusable instances: push adds on top and pop takes from the top, using
 * an array sized once at construction.
 */
package util.pool

internal open class ObjectPool<T : Any>(maxPoolSize: Int) {
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    private val items = arrayOfNulls<Any>(maxPoolSize)
    private var size = 0

    open fun pop(): T? =
        if (size > 0) {
            --size

            val returnValue = items[size]
            // Clearing the slot drops the pool's reference to the returned object.
            items[size] = null

            @Suppress("UNCHECKED_CAST")
            returnValue as T
        } else {
            null
        }

    open fun push(instance: T): Boolean {
        // Only the occupied slots are searched, by identity
        check((0 until size).none { items[it] === instance }) { "Already in the pool!" }

        // When the pool is full, nothing is stored and false is returned; for example, with
        // capacity 2 holding two items, a third push is rejected.
        return if (size < items.size) {
            items[size++] = instance
            true
        } else {
            false
        }
    }
}
