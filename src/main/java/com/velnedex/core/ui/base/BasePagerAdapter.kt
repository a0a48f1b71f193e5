package com.velnedex.core.ui.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

/**
 * Pager adapter that rebuilds every page whenever its data changes.
 */
abstract class BasePagerAdapter<T>(context: Context) : PagerAdapter() {

    private val inflater = LayoutInflater.from(context)
    private val dataList = mutableListOf<T>()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = setupItemView(inflater, container, position)
        container.addView(view)
        // The page view itself is the key object, matched back by isViewFromObject.
        return view
    }

    /**
     * Returns the view for item at position which should fill the full screen.
     * Do any view setting and return the view to be added in instantiateItem
     */
    abstract fun setupItemView(inflater: LayoutInflater, container: ViewGroup, position: Int): View

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        // Subclasses see the position before the view leaves the container.
        onDestroyView(position)
        container.removeView(obj as View)
    }

    open fun onDestroyView(position: Int) {
        // to implement
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return dataList.size
    }

    fun getItemAt(position: Int): T {
        return dataList[position]
    }

    fun getItems(): List<T> {
        // Returns the backing list itself; changes made through it skip notifyDataSetChanged.
        return dataList
    }

    @get:JvmName("itemsProperty")
    @set:JvmName("itemsProperty")
    var items: List<T>
        get() = getItems()
        set(value) = setItems(value)

    fun setItems(items: List<T>) {
        dataList.clear()
        dataList.addAll(items)
        notifyDataSetChanged()
    }

    fun addItem(item: T) {
        // Always appends at the end.
        dataList.add(dataList.size, item)
        notifyDataSetChanged()
    }

    override fun getItemPosition(obj: Any): Int {
        // force every page to be recreated on notifyDataSetChanged
        return POSITION_NONE
    }

}
