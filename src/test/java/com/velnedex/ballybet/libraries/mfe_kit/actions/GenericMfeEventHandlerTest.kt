/*
 * Checks that GenericMfeEventHandler parses a posted JSON message with the given deserializer and
 * puts it on the MfeMessageBus. The message is not delivered before the activity is resumed, and
 * it is delivered once, not again after a pause and resume. An empty message puts nothing on the
 * bus. Bus reads use short timeouts, so a null result means nothing arrived in time.
 */
package com.velnedex.ballybet.libraries.mfe_kit.actions

import android.os.Looper
import androidx.activity.ComponentActivity
import app.model.payload.ActionEvent
import app.model.payload.SetBalancePayload
import com.google.gson.Gson
import com.google.gson.JsonDeserializer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import mfe.MfeMessageBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GenericMfeEventHandlerTest {
    /**
     * Gson deserializer: "SET_BALANCE" parses "payload" into SetBalancePayload, and any other
     * event name becomes Logout.
     */
    private val deserializer = JsonDeserializer<ActionEvent> { json, _, _ ->
        val message = json.asJsonObject
        when (message["event"].asString) {
            "SET_BALANCE" -> ActionEvent.SetBalance(Gson().fromJson(message["payload"], SetBalancePayload::class.java))
            else -> ActionEvent.Logout
        }
    }

    @Test
    fun aPostedMessageIsParsedAndReachesTheBusOnceTheScreenIsResumed() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val bus = MfeMessageBus()
        val handler = GenericMfeEventHandler(controller.get(), bus, deserializer)

        handler.postMessage("""{"event":"SET_BALANCE","payload":{"balance":12.5}}""")
        shadowOf(Looper.getMainLooper()).idle()
        // After create only, nothing reaches the bus within 100 ms.
        assertNull(runBlocking { withTimeoutOrNull(100) { bus.events.first() } })

        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        // Once the activity is started and resumed, the held message arrives with a balance of
        // 12.5.
        assertEquals(ActionEvent.SetBalance(SetBalancePayload(12.5)), runBlocking { withTimeoutOrNull(1000) { bus.events.first() } })

        // Leaving the screen and coming back sends it no second time.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(runBlocking { withTimeoutOrNull(100) { bus.events.first() } })
    }

    @Test
    fun anEmptyMessageSendsNothing() {
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).create().start().resume()
        val bus = MfeMessageBus()

        // An empty string is posted to an activity that is already resumed.
        GenericMfeEventHandler(controller.get(), bus, deserializer).postMessage("")
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(runBlocking { withTimeoutOrNull(100) { bus.events.first() } })
    }
}
