/*
 * Checks that the delay overlay first reports the button as disabled and reports it enabled once
 * its countdown ends. The one-second countdown is driven by idling Robolectric's main looper for
 * three seconds of fake time, which leaves a margin past its end.
 */
package com.velnedex.compose.components.buttons.defaults.shared

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ButtonDelayOverlayTest {

    @Test
    fun buttonStaysDisabledUntilTheCountdownEnds() {
        val seen = mutableListOf<Boolean>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ButtonDelayOverlayComponent(1) { enabled -> seen += enabled } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(false, seen.first())
        assertEquals(true, seen.last())
    }
}
