/*
 * Treats every child as an item of a single-choice bottom menu, tracking one selected id and
 * showing it through each child's selected flag. setActiveMenu attaches this view as every child's
 * click listener and marks the active child, and it runs again on attach so a restored or preset
 * id is shown. onClick tells the callback whether a new item was chosen or the current one was
 * tapped again. SavedState carries the selected id and the visibility.
 */
package com.velnedex.core.ui.widgets.nav

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.google.android.flexbox.FlexboxLayout

class BottomNavMenuView : FlexboxLayout, View.OnClickListener {

    interface Callback {
        fun onSelected(view: View)
        fun onReselected(view: View)
    }

    /**
     * Stays 0 until setActiveMenu finds a matching child, a click happens, or a restore sets it.
     */
    private var selectedViewId: Int = 0

    private var callback: Callback? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        doInit()
    }

    private fun doInit() {
        // With saving disabled, the framework would not call onSaveInstanceState for this view.
        isSaveEnabled = true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setActiveMenu(selectedViewId)
    }

    fun setActiveMenu(activeViewId: Int) {
        for (pos in 0 until childCount) {
            val view = getChildAt(pos)
            view.setOnClickListener(this)
            // If no child has activeViewId, selectedViewId keeps its old value and every child is
            // shown as unselected.
            val isActive = activeViewId == view.id
            if (isActive) {
                selectedViewId = view.id
            }
            updateViewState(view, isActive)
        }
    }

    private fun updateViewState(view: View, isActive: Boolean) {
        view.isSelected = isActive
    }

    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())
        ss.position = selectedViewId
        // Only VISIBLE is stored as 1, so INVISIBLE is saved as 0 and comes back as GONE on
        // restore.
        ss.viewVisible = if (visibility == View.VISIBLE) 1 else 0
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any state that is not a SavedState goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        val ss = state
        super.onRestoreInstanceState(ss.superState)
        selectedViewId = ss.position
        visibility = if (ss.viewVisible == 1) View.VISIBLE else View.GONE
    }

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    override fun onClick(v: View) {
        val viewId = v.id
        // Tapping the current item again changes no state and only reports a reselection.
        if (viewId == selectedViewId) {
            callback?.onReselected(v)
            return
        }

        // The previously selected item may be missing, for example when the id is still 0, and the
        // null check then updates only the clicked view.
        val previouslySelected = findViewById<View>(selectedViewId)
        if (previouslySelected != null) {
            updateViewState(previouslySelected, false)
        }
        updateViewState(v, true)

        selectedViewId = viewId

        callback?.onSelected(v)
    }

    class SavedState : BaseSavedState {
        var viewVisible = 1
        var position = 0

        constructor(parcel: Parcel) : super(parcel) {
            position = parcel.readInt()
            viewVisible = parcel.readInt()
        }

        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // Must match the read order in the Parcel constructor
            out.writeInt(position)
            out.writeInt(viewVisible)
        }

        /**
         * The companion is named CREATOR so that Parcel can find it when rebuilding a SavedState.
         */
        companion object CREATOR : Parcelable.Creator<SavedState> {
            override fun createFromParcel(parcel: Parcel): SavedState {
                return SavedState(parcel)
            }

            override fun newArray(size: Int): Array<SavedState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
