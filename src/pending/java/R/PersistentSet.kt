/*
 * Declares a set whose add and removeAll return the concrete PersistentSetImpl rather than the
 * interface.
 */
package R

import androidx.compose.runtime.Recomposer
import immutable.PersistentSetImpl

interface PersistentSet<E> : Set<E> {

    fun add(element: E): PersistentSetImpl<E>

    fun removeAll(predicate: Recomposer.c): PersistentSetImpl<E>
}
