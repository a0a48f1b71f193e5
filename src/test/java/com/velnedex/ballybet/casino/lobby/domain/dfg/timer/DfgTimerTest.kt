/*
 * Runs DfgTimer on Robolectric's main looper through the scope of a lifecycle owner that is
 * already resumed, so collection starts at once. Virtual time is then advanced to count the
 * formatted values the flow emits before and after cancelling. A second test pins the default time
 * zone and checks TimeFormatter's two countdown forms.
 */
package com.velnedex.ballybet.casino.lobby.domain.dfg.timer

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.lobby.support.TimeFormatter
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale
import java.util.TimeZone

/** The daily free game's count-down: the time left today, every second until cancelled; and the countdown texts it rests on. */
@RunWith(RobolectricTestRunner::class)
class DfgTimerTest {
    private val owner = object : LifecycleOwner {
        // createUnsafe skips the registry's main-thread checks, and the RESUMED state keeps
        // lifecycleScope active for the collector below.
        override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
    }

    @Test
    fun `counts down to the end of the day each second until cancelled`() {
        val timer = DfgTimer(TimeFormatter(), owner.lifecycleScope)
        val times = mutableListOf<String>()
        // Collection begins before the countdown starts, so every value it emits ends up in
        // `times`.
        owner.lifecycleScope.launch { timer.getFormattedTimeFlow().collect { times += it } }
        val looper = shadowOf(Looper.getMainLooper())

        timer.startCountDownUntilEndOfDay()
        // idle() runs the first, immediate value. The two seconds let two more ticks through, and
        // the three seconds after cancelling add none, so 1 + 2 = 3 values are expected.
        looper.idle()
        looper.idleFor(Duration.ofSeconds(2))
        timer.cancelCountDown()
        looper.idleFor(Duration.ofSeconds(3))

        assertEquals(3, times.size)
        // Each value is a 24-hour hh:mm:ss time, for example "23:59:58".
        assertTrue(times.all { Regex("""([01]\d|2[0-3]):[0-5]\d:[0-5]\d""").matches(it) })
    }

    @Test
    fun `a countdown shows the time left, or the whole duration once it has ended`() {
        // Durations are formatted as times of day, so the zone is fixed to one on whole hours.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try {
            val formatter = TimeFormatter()
            val now = System.currentTimeMillis()
            // A time already passed gives the whole 90 000 ms as mm:ss, which is 1 min 30 s, or
            // "01:30".
            assertEquals("01:30", formatter.formatCountdown(now - 1, 90_000, Locale.UK))
            // A time 1 200 500 ms ahead reads "20 mins"; the extra 500 ms keeps the result from
            // slipping to 19 minutes while the clock moves on.
            assertEquals("20 mins", formatter.formatCountdown(now + 20 * 60_000 + 500, 90_000, Locale.UK))
        } finally {
            TimeZone.setDefault(zone)
        }
    }
}
