/*
 * Extends PagerSnapHelper so that both the snap target and the final snap distance come from a
 * CarouselSnapHelper. Paged items then settle offset/2 past the start padding.
 */
package com.velnedex.core.ui.common.snaprecyclerview

import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView

class SmoothPagerSnapHelper(
        offset: Int
) : PagerSnapHelper() {

    private val snapHelper = CarouselSnapHelper(offset)

    override fun findSnapView(lm: RecyclerView.LayoutManager): View? = snapHelper.findSnapView(this, lm)

    override fun calculateDistanceToFinalSnap(lm: RecyclerView.LayoutManager, v: View): IntArray? = snapHelper.calculateSnapDistance(lm, v)
}
