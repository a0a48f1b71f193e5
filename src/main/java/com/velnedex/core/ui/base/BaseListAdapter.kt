/*
 * Generic RecyclerView adapter base that keeps its own copy of the item list, holds a click
 * listener for subclasses to read, and calls clean on each holder when it is recycled. Every list
 * change ends in notifyDataSetChanged, so all rows rebind instead of animating single changes.
 */
package com.velnedex.core.ui.base

import android.content.Context
import android.view.LayoutInflater

import androidx.recyclerview.widget.RecyclerView

import com.velnedex.core.data.models.callbacks.OnItemClickListener
import com.velnedex.core.data.models.callbacks.ViewDelegate

abstract class BaseListAdapter<VH, I>(val context: Context) : RecyclerView.Adapter<VH>()
        where VH : RecyclerView.ViewHolder, VH : ViewDelegate<@UnsafeVariance I> {

    val inflater: LayoutInflater = LayoutInflater.from(context)
    /**
     * The adapter owns this copy: setItems copies the given list, so later changes to the caller's
     * list do not reach the adapter.
     */
    private val items = mutableListOf<I>()
    private var itemClickListener: OnItemClickListener<@UnsafeVariance I>? = null

    override fun getItemCount(): Int = items.size

    /**
     * Throws IndexOutOfBoundsException for a position outside 0 until itemCount.
     */
    fun getItem(position: Int): I = items[position]

    fun setItemClickListener(listener: OnItemClickListener<@UnsafeVariance I>) {
        itemClickListener = listener
    }

    fun getItemClickListener(): OnItemClickListener<I>? = itemClickListener

    fun setItems(itemList: List<@UnsafeVariance I>) {
        items.clear()
        items.addAll(itemList)
        notifyDataSetChanged()
    }

    override fun onViewRecycled(holder: VH) {
        // Holder cleanup runs before super, so it happens on every recycle.
        holder.clean()
        super.onViewRecycled(holder)
    }

    fun removeItem(item: I): Boolean {
        var removed = false
        if (items.contains(item)) {
            // Removes only the first equal item; any duplicates stay, and the method still returns
            // true.
            items.remove(item)
            removed = true
            notifyDataSetChanged()
        }
        return removed
    }

    /**
     * Removes given item and tries to remove the previous index aswell
     */
    fun removeItemAndPredecessor(item: I): Boolean {
        var removed = false
        if (items.contains(item)) {
            // indexOf finds the first equal item, so with duplicates the first match and its
            // predecessor are the ones removed.
            val index = items.indexOf(item)
            // The item is removed first, then its predecessor at index - 1 if there is one;
            // for an item at 3, index 3 and then index 2 are removed.
            items.removeAt(index)
            // Earlier elements do not shift when index is removed, so index - 1 is still the
            // predecessor; at index 0 only the item itself is removed.
            if (index > 0) items.removeAt(index - 1)
            removed = true
            notifyDataSetChanged()
        }
        return removed
    }

}
