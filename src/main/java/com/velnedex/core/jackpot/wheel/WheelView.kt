package com.velnedex.core.jackpot.wheel

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * Supplies the views of a wheel's items.
 */
abstract class AbstractWheelAdapter {
    abstract fun getItemsCount(): Int

    abstract fun getItem(index: Int, convertView: View?, parent: ViewGroup, width: Int, height: Int): View
}

/**
 * Told when a wheel starts and stops a scroll.
 */
interface OnWheelScrollListener {
    fun onScrollingStarted(wheel: WheelView)

    fun onScrollingFinished(wheel: WheelView)
}

/**
 * A slot-machine reel: shows its current item; scroll runs through items over a given time.
 * A cyclic wheel wraps around its ends, any other stops at them.
 */
class WheelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private var adapter: AbstractWheelAdapter? = null
    private val scrollingListeners = mutableListOf<OnWheelScrollListener>()

    var isCyclic = false

    var currentItem = 0
        set(value) {
            val count = adapter?.getItemsCount() ?: 0
            field = when {
                count == 0 -> 0
                isCyclic -> Math.floorMod(value, count)
                else -> value.coerceIn(0, count - 1)
            }
            showCurrentItem()
        }

    fun setViewAdapter(viewAdapter: AbstractWheelAdapter) {
        adapter = viewAdapter
        currentItem = currentItem
    }

    fun addScrollingListener(listener: OnWheelScrollListener) {
        scrollingListeners.add(listener)
    }

    /**
     * Moves itemsToScroll items (negative: backwards) in time milliseconds.
     */
    fun scroll(itemsToScroll: Int, time: Int) {
        val start = currentItem
        scrollingListeners.forEach { it.onScrollingStarted(this) }
        ValueAnimator.ofInt(0, itemsToScroll).apply {
            duration = time.toLong()
            addUpdateListener { currentItem = start + it.animatedValue as Int }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    scrollingListeners.forEach { it.onScrollingFinished(this@WheelView) }
                }
            })
            start()
        }
    }

    private fun showCurrentItem() {
        removeAllViews()
        val wheelAdapter = adapter ?: return
        if (wheelAdapter.getItemsCount() > 0) {
            addView(wheelAdapter.getItem(currentItem, null, this, 0, 0))
        }
    }
}
