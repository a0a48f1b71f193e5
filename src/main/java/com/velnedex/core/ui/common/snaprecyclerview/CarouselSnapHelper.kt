/*
 * Holds the snap logic that both smooth snap helpers delegate to. For a LinearLayoutManager it
 * picks the first visible item when at least half of it is still on screen, and otherwise the next
 * item. It gives no target once the last item is fully visible. The scroll distance puts the
 * chosen view's start offset/2 past the start padding. Only horizontal scrolling is handled.
 */
package com.velnedex.core.ui.common.snaprecyclerview

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class CarouselSnapHelper(private val offset: Int) {

    /**
     * Created lazily from the first manager passed to getOrientationHelper, then returned on every
     * later call.
     */
    private var orHelper: OrientationHelper? = null

    fun findSnapView(helper: SnapHelper, lm: RecyclerView.LayoutManager): View? =
            if (lm is LinearLayoutManager) {
                getSnapView(lm, getOrientationHelper(lm))
            } else {
                helper.findSnapView(lm)
            }

    fun getOrientationHelper(manager: RecyclerView.LayoutManager): OrientationHelper =
            orHelper ?: OrientationHelper.createHorizontalHelper(manager).also { orHelper = it }

    /**
     * Returns null when no item is visible or the last item is fully visible, so no snap happens
     * at the end of the list.
     */
    fun getSnapView(manager: LinearLayoutManager, helper: OrientationHelper): View? {
        val firstVisible = manager.findFirstVisibleItemPosition()
        val lastVisible = manager.findLastCompletelyVisibleItemPosition()
        val isLastItem = lastVisible == manager.itemCount - 1
        return if (firstVisible != RecyclerView.NO_POSITION && !isLastItem) {
            val child = manager.findViewByPosition(firstVisible)
            val end = helper.getDecoratedEnd(child)
            // Example: a 300 px wide first item whose decorated end is at 120 is less than half
            // visible, so the next position is chosen instead.
            if (end >= helper.getDecoratedMeasurement(child) / 2 && end > 0) {
                child
            } else {
                if (isLastItem) {
                    null
                } else {
                    manager.findViewByPosition(firstVisible + 1)
                }
            }
        } else {
            null
        }
    }

    /**
     * Only the x distance is set, and the y distance stays 0. Example: a decorated start of 220, a
     * start padding of 16 and an offset of 40 give 204 − 20 = 184 px. Managers that cannot scroll
     * horizontally get {0, 0}.
     */
    fun calculateSnapDistance(lm: RecyclerView.LayoutManager, v: View): IntArray {
        val out = IntArray(2)
        if (lm.canScrollHorizontally()) {
            val orientationHelper = getOrientationHelper(lm)
            val snap = orientationHelper.getDecoratedStart(v) - orientationHelper.startAfterPadding
            out[0] = snap - offset / 2
        } else {
            out[0] = 0
        }
        return out
    }
}
