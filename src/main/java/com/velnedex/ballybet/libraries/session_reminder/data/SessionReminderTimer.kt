/*
 * Emits a millisecond counter on a shared flow once per second, starting at a given value, for as
 * long as the collected running flag is false.
 */
package com.velnedex.ballybet.libraries.session_reminder.data

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

internal class SessionReminderTimer {

    private val running = MutableStateFlow(false)
    private val ticks = MutableSharedFlow<Long>()

    val publicTicks: SharedFlow<Long> = ticks

    suspend fun startTimer(startFrom: Long) {
        var counter = startFrom
        running.value = false
        // Example: startFrom 5000 emits 5000, then 6000 and 7000 at one-second intervals.
        running.collect { isPaused ->
            while (!isPaused) {
                ticks.emit(counter)
                counter += 1000
                delay(1000)
            }
        }
    }
}
