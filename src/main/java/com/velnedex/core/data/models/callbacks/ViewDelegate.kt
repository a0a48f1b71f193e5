/*
 * Declares a single clean callback, with a contravariant type parameter I.
 */
package com.velnedex.core.data.models.callbacks

interface ViewDelegate<in I> {

    fun clean(): Unit
}
