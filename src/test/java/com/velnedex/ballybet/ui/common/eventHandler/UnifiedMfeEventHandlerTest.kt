/*
 * Sends a keep-alive and a balance event through the unifiedMfeEventHandler from the app graph and
 * checks both effects: a GET /keepalive request reaching the base url held in storage, and the
 * balance in the session repository's loading state. The environment is stored before the handler
 * is fetched and used. The server is polled because the request can arrive after onEvent returns.
 */
package com.velnedex.ballybet.ui.common.eventHandler

import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.model.payload.ActionEvent
import app.model.payload.SetBalancePayload
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.configuration.model.Environment
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The vertical's micro-app events, through the handler the container builds into the event handlers. */
@RunWith(RobolectricTestRunner::class)
class UnifiedMfeEventHandlerTest {

    /**
     * Stored once per test instance, unlike the getters in the other tests.
     */
    private val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @Test
    fun `a micro-app's keep-alive reaches the site and its balance reaches the session`() {
        val server = MockWebServer()
        // Every request gets an empty 200 reply, so any other calls the handler makes are answered
        // too.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = MockResponse()
        }
        // The stored environment is the one the app talks to: its base url is the local server.
        val base = server.url("/").toString().trimEnd('/')
        // The trimmed base is the third argument, and the record is saved under the key
        // "environment".
        component.storageProvider.get().put(Environment("test", "site", base, "", "", 0, "", "", Locale.UK), "environment")
        try {
            val handler = component.eventHandlersProvider.get().unifiedMfeEventHandler
            // Both onEvent calls finish before polling starts, but the network request may still
            // be in flight.
            runBlocking {
                handler.onEvent(ActionEvent.KeepAlive)
                handler.onEvent(ActionEvent.SetBalance(SetBalancePayload(12.5)))
            }
            // Up to 50 waits of 100 ms each, about 5 seconds in all; mapNotNull drops the nulls of
            // waits that timed out, and requests to other paths are skipped until /keepalive turns
            // up.
            val heard = (1..50).asSequence().mapNotNull { server.takeRequest(100, TimeUnit.MILLISECONDS) }
                .firstOrNull { it.path == "/keepalive" }
            // Formatting method and path into one string makes a failure show both; a null from a
            // timeout fails here too.
            assertEquals("GET /keepalive", heard?.let { "${it.method} ${it.path}" })
            // 12.5 is exact as a float, so a delta of 0 is enough.
            assertEquals(12.5f, component.sessionRepositoryProvider.get().loadingFlow.value.balance, 0f)
        } finally {
            server.shutdown()
        }
    }
}
