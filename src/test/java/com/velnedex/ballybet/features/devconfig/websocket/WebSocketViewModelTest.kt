/*
 * Runs WebSocketViewModel over a real WebSocketClientFactoryImpl pointed at an OkHttp
 * MockWebServer, with fakes that answer only the base URL and the REST headers. The server
 * upgrades the connection and sends one text frame on open. The test starts collecting messages,
 * connects, and polls until a message arrives. It then checks the status, the message list and the
 * Client-Id header on the upgrade request. tearDown shuts the server down after each test.
 */
package com.velnedex.ballybet.features.devconfig.websocket

import android.os.Looper
import androidx.lifecycle.viewModelScope
import app.attribution.HeadersProvider
import app.websocket.HttpClientProvider
import app.websocket.WebSocketClientFactoryImpl
import app.websocket.WebSocketUrlProvider
import environment.EnvironmentProvider
import kotlinx.coroutines.launch
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebSocketViewModelTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    private val server = MockWebServer()

    /**
     * The answer is chosen from the method name alone; arguments are ignored.
     */
    private inline fun <reified T> fake(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /**
     * Up to 2000 rounds of an idle plus a 5 ms sleep, about 10 seconds of sleeping. On timeout it
     * returns quietly and the assertions that follow report the failure.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 2000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `connecting shows the socket connected with the server's messages`() {
        // The mock server replays queued responses in order, so this upgrade answers the first
        // request.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send("fixture 12 started")
            }
        }))
        // server.url("") ends in "/", and this drops it.
        val baseUrl = server.url("").toString().trimEnd('/')
        val environment = fake<EnvironmentProvider> { if (it == "getBaseUrl") baseUrl else null }
        val headers = fake<HeadersProvider> { if (it == "getRestHeaders") mapOf("Client-Id" to "android") else null }
        val viewModel = WebSocketViewModel(WebSocketClientFactoryImpl(HttpClientProvider(), WebSocketUrlProvider(environment), headers))
        val messages = mutableListOf<String>()
        // The collector starts, and gets a looper pass on the next line, before the connection
        // opens, so it is running when the frame arrives.
        viewModel.viewModelScope.launch { viewModel.messages.collect { messages += it } }
        // A condition that is already true gives exactly one idle pass.
        waitUntil { true }

        viewModel.webSocket.connect("/subscriptions", null)
        waitUntil { messages.isNotEmpty() }
        assertEquals(WebSocketDebugStatus.CONNECTED, viewModel.status.value)
        assertEquals(listOf("fixture 12 started"), messages)
        // takeRequest returns the first request the server received, which is the upgrade.
        assertEquals("android", server.takeRequest().getHeader("Client-Id"))
        // Closes the socket before tearDown shuts the server down.
        viewModel.webSocket.disconnect()
    }
}
