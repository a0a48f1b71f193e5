/*
 * A horizontal row of 8dp square dot views, one per page. Each dot's selected state marks the
 * current page, and clicks report the dot's position to a listener.
 */
package com.velnedex.core.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.velnedex.core.R
import com.velnedex.core.utils.ViewUtils

class CirclePagerIndicatorView : LinearLayout {
    private var clickListener: OnIndicatorClickListener? = null
    private var indicatorSize = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        doInit()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        doInit()
    }

    private fun doInit() {
        orientation = HORIZONTAL
        indicatorSize = ViewUtils.dpToPx(8f)
    }

    fun setIndicator(pageCount: Int) {
        removeAllViews()
        for (i in 0 until pageCount) {
            val indicatorParam = LayoutParams(indicatorSize, indicatorSize)
            // Every dot after the first gets a left gap equal to the dot size, so five dots span
            // nine sizes.
            indicatorParam.leftMargin = if (i == 0) 0 else indicatorSize
            val view = View(context)
            view.setBackgroundResource(R.drawable.selector_onboarding_indicator)
            // The index is looked up at click time, so it is the dot's position among this view's
            // current children.
            view.setOnClickListener { clickListener?.onClick(indexOfChild(view)) }
            addView(view, i, indicatorParam)
        }
    }

    fun setSelectedPosition(position: Int) {
        val count = childCount

        for (i in 0 until count) {
            val view = getChildAt(i)
            // A position outside 0 until childCount leaves every dot unselected.
            val selected = i == position
            view.isSelected = selected
        }
    }

    fun setClickLister(listener: OnIndicatorClickListener?) {
        clickListener = listener
    }

    interface OnIndicatorClickListener {
        fun onClick(position: Int)
    }
}
