package com.velnedex.core.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a horizontal list: every item gets spaceSize on its start, the last one also on its end.
 */
class LinearHorizontalMarginDecorator(val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = spaceSize
        if (position == state.itemCount - 1) outRect.right = spaceSize
    }
}

/**
 * Spaces a vertical list: every item gets spaceSize above it, the last one also below.
 */
class LinearVerticalMarginDecorator(val spaceSize: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.top = spaceSize
        if (position == state.itemCount - 1) outRect.bottom = spaceSize
    }
}

/**
 * Only the gap between items: each item but the first gets itemGap on its start.
 */
class CompactLinearHorizontalMarginDecorator(val itemGap: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) > 0) outRect.left = itemGap
    }
}
