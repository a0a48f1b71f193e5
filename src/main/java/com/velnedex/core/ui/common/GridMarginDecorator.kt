/*
 * Adds even spacing around the items of a RecyclerView grid. Every item gets a full spaceSize
 * bottom offset. Items at the outer columns get a full left or right offset, and inner sides get
 * half, so two neighbouring halves make one full gap. Only items in the first row get a top
 * offset. The first row is found by adding up span sizes from position 0.
 */
package com.velnedex.core.ui.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class GridMarginDecorator(
        val spaceSize: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        val layoutManager = parent.layoutManager
        val gridLayoutManager = if (layoutManager is GridLayoutManager) {
            layoutManager
        } else {
            null
        }
        val viewLayoutParams = view.layoutParams
        val layoutParams = if (viewLayoutParams is GridLayoutManager.LayoutParams) {
            viewLayoutParams
        } else {
            null
        }

        val gridSpanSizeLookup = gridLayoutManager?.spanSizeLookup
        // When the view is not laid out by a GridLayoutManager, these defaults give spanIndex 0,
        // spanSize 1 and spanCount 1, so every item counts as both first and last column and gets
        // full offsets on both sides.
        val spanIndex = layoutParams?.spanIndex ?: 0
        val spanSize = layoutParams?.spanSize ?: 1
        val spanCount = gridLayoutManager?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val isOneOfTopItems = isOneOfTopItems(mSpanCount = spanCount, mPosition = position, mSpanSizeLookup = gridSpanSizeLookup)
        val isFirstColumn = spanIndex == 0
        // Example: with spanCount 3, an item at spanIndex 1 with spanSize 2 ends at 3, so it is
        // the last column.
        val isLastColumn = (spanIndex + spanSize) == spanCount

        outRect.set(
                calculateOffsetStart(isFirstColumn),
                calculateOffsetTop(isOneOfTopItems),
                calculateOffsetEnd(isLastColumn),
                spaceSize
        )
    }

    /**
     * An item is in the top row only if its position is below spanCount and the spans of items 0
     * through position add up to no more than spanCount. Example: spanCount 2 with span sizes 2
     * then 1 gives position 1 a total of 3, so it is not top. A negative position skips the loop
     * and counts as top.
     */
    fun isOneOfTopItems(mSpanCount: Int, mPosition: Int, mSpanSizeLookup: GridLayoutManager.SpanSizeLookup?): Boolean {
        var result = false
        if (mPosition < mSpanCount) {
            result = true
            var totalSpanSize = 0
            if (mPosition >= 0) {
                for (itemPosition in 0..mPosition) {
                    totalSpanSize += mSpanSizeLookup?.getSpanSize(itemPosition) ?: 1
                }
            }
            if (totalSpanSize > mSpanCount) {
                result = false
            }
        }
        return result
    }

    fun calculateOffsetTop(isOneOfTop: Boolean): Int = if (isOneOfTop) spaceSize else 0

    /**
     * Integer division rounds down: a spaceSize of 5 gives 2 on each inner side, a gap of 4
     * between neighbours.
     */
    fun calculateOffsetStart(isFirstColumn: Boolean): Int = if (isFirstColumn) spaceSize else spaceSize / 2

    fun calculateOffsetEnd(isLastColumn: Boolean): Int = if (isLastColumn) spaceSize else spaceSize / 2
}
