/*
 * Runs a repeating task on an Android Handler. start() posts a Runnable that calls performTask()
 * and re-posts itself every getTickFrequency() milliseconds until it is paused or stopped. If
 * network tracking is requested, an observer sets the paused flag when connectivity drops and
 * re-posts the loop when it returns. stop() unregisters that observer and removes pending posts,
 * and start() always calls stop() first.
 */
package com.velnedex.core.helpers

import android.os.Handler
import com.velnedex.core.network.NetworkChangeObserver
import com.velnedex.core.network.NetworkMonitorManager
import java.util.concurrent.TimeUnit

abstract class AbstractTimeTicker {

    /**
     * The no-argument constructor binds to the Looper of the thread that constructs the ticker, so
     * ticks run on that thread.
     */
    private val handler = Handler()

    protected var paused: Boolean = false
    private var ticking: Boolean = false
    private var listenNetworkChanges: Boolean = false

    /**
     * When paused is set, a tick that is already queued still runs performTask() once and then
     * does not re-post.
     */
    private val task = object : Runnable {
        override fun run() {
            performTask()
            if (!paused) {
                handler.postDelayed(this, getTickFrequency())
            }
        }
    }

    /**
     * Lazy, so the same observer instance is registered in start() and unregistered in stop().
     */
    private val networkObserver = lazy {
        object : NetworkChangeObserver {
            override fun onNetworkStateChange(connected: Boolean) {
                paused = !connected
                // Reconnecting restarts the loop only if it was ticking before the network
                // dropped. The loop is re-posted without start(), so this observer stays
                // registered and the observer list is not changed while it is being notified.
                if (!paused && ticking) {
                    handler.removeCallbacks(task)
                    handler.postDelayed(task, getTickFrequency())
                }
            }
        }
    }

    @Synchronized
    fun start(trackNetworkChanges: Boolean = false) {
        // Stopping first keeps a repeated start() from leaving two loops queued or registering the
        // observer twice.
        stop()

        if (trackNetworkChanges) {
            listenNetworkChanges = true
            NetworkMonitorManager.registerForNetworkChange(networkObserver.value)
        }

        ticking = true
        handler.postDelayed(task, getTickFrequency())
    }

    @Synchronized
    fun stop() {
        if (listenNetworkChanges) {
            listenNetworkChanges = false
            NetworkMonitorManager.unregisterForNetworkChange(networkObserver.value)
        }

        // The observer is unregistered even when the loop was not ticking.
        if (!ticking) {
            return
        }

        handler.removeCallbacks(task)
        ticking = false
    }

    protected abstract fun performTask()

    protected open fun getTickFrequency(): Long {
        // The default interval is 1000 ms.
        return TimeUnit.SECONDS.toMillis(1)
    }

}
