/*
 * Declares a read-only list whose change operations return a PersistentList rather than Unit or
 * Boolean. It also offers a builder for batched edits.
 */
package R

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder

interface PersistentList<E> : List<E> {

    fun add(element: E): PersistentList<E>

    fun add(index: Int, element: E): PersistentList<E>

    fun addAll(elements: Collection<E>): PersistentList<E>

    /**
     * The builder type is the Compose runtime's vector builder, so callers depend on that
     * implementation.
     */
    fun builder(): PersistentVectorBuilder<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    /**
     * Returns a list without any element for which the predicate is true.
     */
    fun removeAll(predicate: (E) -> Boolean): PersistentList<E>

    fun removeAt(index: Int): PersistentList<E>

    operator fun set(index: Int, element: E): PersistentList<E>
}
