/*
 * Tracks a session clock for the reminder popup and pushes its value to a listener once right away
 * and then once per second on the main thread. For the NJ venture the value counts up from the
 * start time in fixed 1000 ms steps; for every other venture it stays tied to the wall clock
 * through a fixed offset. Each start stops the previous subscription first, so only one ticking
 * stream feeds a listener at a time.
 */
package com.velnedex.core.regulation.common

import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.sdk.configuration.VentureType

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

import java.util.concurrent.TimeUnit

import uk.co.elrara.android.boilerplate.utils.rx.On
import uk.co.elrara.android.boilerplate.utils.rx.schedule

internal class SessionReminderTimer {

    /**
     * Starts already disposed, so stop() does nothing before the first start.
     */
    var disposable: Disposable = Disposables.disposed()

    fun start(time: Long, listener: (Long) -> Unit) {
        when {
            CoreApplication.instance.ventureType == VentureType.NJ -> startTimer(time, listener)
            else -> {
                // The old interval is disposed first; otherwise both streams would keep calling
                // their listeners.
                stop()
                listener.invoke(time)
                // Keeps the offset between the given time and the clock, emitting the shifted clock every second
                disposable = Observable.just(time - System.currentTimeMillis())
                    .flatMap { elapsedTime ->
                        Observable.interval(1, 1, TimeUnit.SECONDS).map {
                            val currentTime = System.currentTimeMillis()
                            // Example: given 5000 while the clock reads 1000, the offset is 4000,
                            // so a tick at clock 2000 emits 6000; changes to the device clock
                            // shift the emitted values.
                            currentTime + elapsedTime
                        }
                    }
                    .schedule(observeOn = On.MainThread)
                    .subscribe { listener.invoke(it) }
            }
        }
    }

    /** Counts up from the given time by one second per tick **/
    fun startTimer(time: Long, listener: (Long) -> Unit) {
        stop()
        listener.invoke(time)
        var elapsedTime = time
        disposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .schedule(observeOn = On.MainThread)
            .subscribe {
                // Example: started with 60000, the listener gets 60000 at once, then 61000, 62000
                // and so on, whatever the wall clock does.
                elapsedTime += 1000
                listener.invoke(elapsedTime)
            }
    }

    fun stop() {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }

}
