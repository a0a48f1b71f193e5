/*
 * Counts down from a start time in steps of 1000 ms and gives each new value, with the start and
 * end, to a listener. startWith() sets the range and starts the ticker, and performTask() takes
 * one step.
 */
package com.velnedex.core.helpers

/**
 * Run a count down timer ticker
 */
class TimeCountDownTicker(private val tickListener: OnTickListener) : AbstractTimeTicker() {

    private var startTime: Long = 0
    private var endTime: Long = 0
    private var currentTime: Long = 0

    override fun performTask() {
        // When the count reaches endTime it starts again from startTime, so with start 3000 and
        // end 0 the listener sees 2000, 1000, 0, then 2000 again.
        if (currentTime <= this.endTime) {
            this.currentTime = startTime
        }
        this.currentTime -= 1000L
        tickListener.onTick(this.startTime, this.endTime, this.currentTime)
    }

    fun startWith(startTime: Long, endTime: Long = 0) {
        this.startTime = startTime
        this.endTime = endTime
        this.currentTime = this.startTime
        start()
    }

    interface OnTickListener {
        fun onTick(startTime: Long, endTime: Long, currentTime: Long)
    }
}
