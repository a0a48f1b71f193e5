/*
 * Drives one WheelView in the popup as a slot reel. Construction finds the wheel by id and sets it
 * up as cyclic and non-interactive, with a random start item. scroll spins the wheel, and the
 * listener snaps it to finalResultIndex when the scroll ends. showFinalResult sets that item
 * directly.
 */
package com.velnedex.core.jackpot

import android.content.Context
import android.view.View

import com.velnedex.core.jackpot.wheel.OnWheelScrollListener
import com.velnedex.core.jackpot.wheel.WheelView

class Reel(
    baseContext: Context,
    private val popupView: View?,
    wheelId: Int,
    private val finalResultIndex: Int
) {

    private var adapter: SlotMachineAdapter = SlotMachineAdapter(baseContext)
    private var wheel: WheelView?
    private val mOnScrollListener = object : OnWheelScrollListener {
        override fun onScrollingStarted(wheel: WheelView) {

        }

        override fun onScrollingFinished(wheel: WheelView) {
            showFinalResult()
        }
    }

    init {
        wheel = getWheel(wheelId)?.apply {
            // Random start item from 0 to 3.
            currentItem = (Math.random() * 4).toInt()
            addScrollingListener(mOnScrollListener)
            isCyclic = true
            isEnabled = false
            setViewAdapter(adapter)
        }
    }

    fun showFinalResult() {
        wheel?.currentItem = finalResultIndex
    }

    fun scroll(scrollTime: Int) {
        // The first argument ranges from -1000 to -951, because the random part truncates to 0 to
        // 49.
        wheel?.scroll((Math.random() * 50).toInt() - 1000, scrollTime)
    }

    private fun getWheel(wheelID: Int): WheelView? {
        return popupView?.findViewById(wheelID)
    }
}
