/*
 * Runs a caller-supplied retry on an Android Handler with a growing delay. Each scheduleRetry()
 * posts one shared runnable after the current state's delay and then moves to the next state, and
 * the delay stays at the last state once it is reached. reset() cancels any pending post and
 * starts again from the first delay.
 */
package com.velnedex.core.helpers

import android.os.Handler

typealias RetryRunnable = () -> Unit

class RetryPolicy(
    private val handler: Handler,
    private val onRetry: RetryRunnable
) {

    private var timeState = SyncDelayTimeState.FIRST

    // Same instance is posted and removed so that reset() can cancel a pending retry
    private val retryRunnable = Runnable { onRetry() }

    fun scheduleRetry() {
        // The post uses the delay of the current state before it advances, so the first retry
        // waits 5000 ms, the second 30000 ms, and from the sixth onward 600000 ms.
        handler.postDelayed(retryRunnable, timeState.delaySeconds)
        timeState = timeState.nextState()
    }

    fun reset() {
        handler.removeCallbacks(retryRunnable)
        timeState = SyncDelayTimeState.FIRST
    }

    enum class SyncDelayTimeState(val delaySeconds: Long) {
        FIRST(5 * 1000) {
            override fun nextState(): SyncDelayTimeState = SECOND
        },
        SECOND(30 * 1000) {
            override fun nextState(): SyncDelayTimeState = THIRD
        },
        THIRD(60 * 1000) {
            override fun nextState(): SyncDelayTimeState = FOURTH
        },
        FOURTH(3 * 60 * 1000) {
            override fun nextState(): SyncDelayTimeState = FIFTH
        },
        FIFTH(5 * 60 * 1000) {
            override fun nextState(): SyncDelayTimeState = PEAK
        },
        PEAK(10 * 60 * 1000) {
            override fun nextState(): SyncDelayTimeState = PEAK
        };

        abstract fun nextState(): SyncDelayTimeState
    }
}
