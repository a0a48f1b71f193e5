package com.velnedex.compose.components.buttons.defaults.shared

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Runs a countdown for a component by updating the [countdownTime] state and finally toggling the [enabled] state.
 * Each step waits 16 ms.
 *
 * @param countdownTime The initial countdown time tracked in a [MutableIntState].
 * @param enabled A boolean state used to indicate when the countdown has completed.
 */
suspend fun runButtonDelayCountdown(
    countdownTime: MutableIntState,
    enabled: MutableState<Boolean>
) {
    // A zero or negative start skips the loop and enables at once. For example, 5 steps take at
    // least 80 ms.
    var remaining = countdownTime.intValue
    while (remaining > 0) {
        delay(16L)
        countdownTime.intValue = remaining - 1
        remaining--
    }
    // This is reached only after the loop finishes. If the coroutine is cancelled during a delay,
    // enabled stays false.
    enabled.value = true
}
