/*
 * Generic callback receiving the clicked item and its integer position.
 */
package com.velnedex.core.data.models.callbacks

interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int)
}
