/*
 * Sets the game-busy flag, posts a lifecycle message whose payload has no type and then one of
 * type gameplayFinished, and checks the flag ends false. A message without a type must therefore
 * not stop the handling of the messages after it.
 */
package com.velnedex.core.legacy.chimera

import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.monopolycasinospain.VentureTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** A game page's messages (its `Android.postMessage` calls) reach the app's game state. */
@RunWith(VentureTestRunner::class)
class ChimeraGameEventHandlerTest {

    @Test
    fun aLifecycleMessageWithoutATypeLeavesLaterOnesHandled() {
        val handler = ChimeraGameEventHandler(WebView(ApplicationProvider.getApplicationContext()), "big-bass-bonanza")
        // Each event's stream is subscribed on the io thread.
        while (!handler.eventSubjects.values.all { it.hasObservers() }) Thread.sleep(10)
        // The flag starts true, so only the handling of gameplayFinished can make it false.
        SharedPreferenceManager.isGameBusy.save(true)
        handler.postMessage("""{"event":"gameplayLifecycle","payload":{}}""")
        handler.postMessage("""{"event":"gameplayLifecycle","payload":{"type":"gameplayFinished"}}""")
        // Idles the main looper so any work the handler posted there runs before the flag is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, SharedPreferenceManager.isGameBusy.get())
    }
}
