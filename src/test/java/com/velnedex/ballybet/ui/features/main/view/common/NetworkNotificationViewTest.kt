/*
 * Builds the network notification view and drives it with a Main-dispatcher scope while moving the
 * main looper clock forward. A lost-connection notice must still show after five seconds, while a
 * regained one is still up at two seconds and the whole view is gone by four.
 */
package com.velnedex.ballybet.ui.features.main.view.common

import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.ballybet.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NetworkNotificationViewTest {

    /**
     * The view is inflated with an empty attribute set built by Robolectric.
     */
    private val view = NetworkNotificationView(
        ApplicationProvider.getApplicationContext(), Robolectric.buildAttributeSet().build()
    )
    private val strip get() = view.findViewById<View>(R.id.network_notification_status)

    @Test
    fun aLostConnectionStaysShownAndARegainedOneHidesItself() {
        // Work on this scope runs on the main looper, so its delays advance only when the test
        // idles the looper.
        val scope = CoroutineScope(Dispatchers.Main)
        view.showNotification("No connection", android.R.drawable.ic_dialog_alert, false, false, scope)
        assertEquals("No connection", view.findViewById<TextView>(R.id.network_notification_title).text)
        // The literal is a Long above the Int range, so toInt() is needed to compare it with the
        // drawable's colour.
        assertEquals(0xFFCC0000.toInt(), (strip.background as ColorDrawable).color)
        // Five seconds later the lost-connection strip is still visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.VISIBLE, strip.visibility)

        view.showNotification("Connected", android.R.drawable.ic_dialog_info, true, true, scope)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Two seconds in, the regained notice still shows.
        assertEquals(View.VISIBLE, strip.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // After four seconds it is the view itself, not the strip, that is GONE.
        assertEquals(View.GONE, view.visibility)
    }
}
