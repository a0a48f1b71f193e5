/*
 * Tests BingoXmppManager against a MockWebServer acting as the bingo feed, a WebSocket carrying
 * CometD-style "/meta/..." channel messages. The fake feed records each socket it opens, each
 * handshake it receives and each socket it sees closing, and it answers handshake and disconnect
 * with success. manager() builds the manager as the app does, through an EnvironmentProvider proxy
 * that supplies the local logged-in and logged-out feed URLs. awaitThat polls those lists while
 * idling the main looper, since the manager runs on the process lifecycle scope.
 */
package com.velnedex.ballybet.casino.lobby.data.network.bingo.manager

import android.os.Looper
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.session3.SessionData
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoXmppManagerHelper
import com.velnedex.ballybet.features.configuration.model.Environment
import environment.EnvironmentProvider
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import messaging.BingoXmppMessageConfigurator
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sdk.localEnvironment
import sdk.localSdk

/** The bingo feed's socket: its handshake, a connect on a live socket, and a socket the server closed. */
@RunWith(RobolectricTestRunner::class)
class BingoXmppManagerTest {
    /** The handshakes the (local) feed got, one per socket, and its sockets. */
    private val handshakes = CopyOnWriteArrayList<JsonObject>()
    private val sockets = CopyOnWriteArrayList<WebSocket>()
    /**
     * Sockets on which the feed received a closing frame.
     */
    private val closed = CopyOnWriteArrayList<WebSocket>()
    /**
     * Every request path in arrival order, including the security-token call.
     */
    private val paths = CopyOnWriteArrayList<String>()

    private val feed = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            sockets += webSocket
        }

        // Each message is a JSON array, and each element is handled by its "channel"; other
        // channels are ignored.
        override fun onMessage(webSocket: WebSocket, text: String) {
            JsonParser.parseString(text).asJsonArray.map { it.asJsonObject }.forEach {
                when (it["channel"].asString) {
                    "/meta/handshake" -> {
                        handshakes += it
                        // A successful reply with clientId "c1" completes the manager's handshake.
                        webSocket.send("""[{"channel":"/meta/handshake","successful":true,"clientId":"c1"}]""")
                    }
                    "/meta/disconnect" -> webSocket.send("""[{"channel":"/meta/disconnect","successful":true}]""")
                }
            }
        }

        // Records the close, then answers it with code 1000 (normal closure), which completes the
        // close from the feed's side.
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            closed += webSocket
            webSocket.close(1000, null)
        }

        // Failures are ignored, so a dropped socket ends quietly in the listener.
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = Unit
    }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path.also { paths += it }) {
                "/api/chat/security-token" -> MockResponse().setBody("s3cret")
                "/bingo", "/bingo-member" -> MockResponse().withWebSocketUpgrade(feed)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a member's handshake carries their id and their security token`() {
        // connect(true) with member "m1" uses the member feed, and its handshake must carry that
        // id and the token.
        manager(SessionData("m1", 0.0, 0.0, "", false, "member", 1)).connect(true)
        awaitThat { handshakes.size == 1 }

        val authentication = handshakes.single()["ext"].asJsonObject["authentication"].asJsonObject
        assertEquals("m1", authentication["memberId"].asString)
        // The plain-text token "s3cret" arrives wrapped as "<MESSAGE>s3cret</MESSAGE>".
        assertEquals("<MESSAGE>s3cret</MESSAGE>", authentication["credentials"].asString)
    }

    @Test
    fun `a connect on a live socket opens the new url's socket once the feed lets the old one go`() {
        val manager = manager(SessionData("m1", 0.0, 0.0, "", false, "member", 1))
        // connect(false) opens the logged-out feed, /bingo, and the later connect(true) opens
        // /bingo-member.
        manager.connect(false)
        awaitThat { handshakes.size == 1 }

        manager.connect(true)
        // The old socket closes before the new one opens.
        awaitThat { handshakes.size == 2 && closed.size == 1 }
        // Each feed path is requested exactly once, logged-out first.
        assertEquals(listOf("/bingo", "/bingo-member"), paths.filter { it.startsWith("/bingo") })
    }

    @Test
    fun `a socket the server closed is opened anew on the next connect`() {
        // With no session, the handshake's memberId is expected to be "0" (checked at the end).
        val manager = manager(null)
        manager.connect(false)
        awaitThat { handshakes.size == 1 }
        // The server side starts the close itself, on the socket the feed recorded when it opened.
        sockets.single().close(1000, "bye")
        // The feed's socket is closed once the app answers the close.
        awaitThat { closed.size == 1 }

        // A connect after the socket was closed makes a new socket and a second handshake.
        manager.connect(false)
        awaitThat { handshakes.size == 2 }
        assertEquals("0", handshakes.last()["ext"].asJsonObject["authentication"].asJsonObject["memberId"].asString)
    }

    /** The manager as the app builds it, over the local feed (the environment's bingo urls). */
    private fun manager(member: SessionData?): BingoXmppManager {
        val feedUrl = server.url("/bingo").toString().replaceFirst("http", "ws")
        val memberFeedUrl = server.url("/bingo-member").toString().replaceFirst("http", "ws")
        val local = localEnvironment(server)
        // A JDK dynamic proxy answers getEnvironment with the local feed URLs and forwards every
        // other call to the local environment; args is null for methods with no parameters, hence
        // the empty array.
        val environment = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EnvironmentProvider::class.java)) { _, method, args ->
            if (method.name == "getEnvironment") {
                Environment("test", "site", "", "", "", 0, "", "", Locale.UK, bingoLoggedIn = memberFeedUrl, bingoLoggedOut = feedUrl, ventureId = "v1")
            } else {
                method.invoke(local, *(args ?: emptyArray()))
            }
        } as EnvironmentProvider
        val helper = BingoXmppManagerHelper(
            localSdk(server, member = member, environment = environment),
            BingoXmppMessageConfigurator(GsonBuilder().disableHtmlEscaping().create()),
        )
        // The manager's coroutines run on the process lifecycle scope, which the main-looper
        // idling in awaitThat drives.
        return BingoXmppManager(helper, ProcessLifecycleOwner.get().lifecycleScope)
    }

    /**
     * Polls for up to 15 seconds and fails with the handshakes seen; each round idles the main
     * looper, then sleeps 20 ms so socket threads can deliver.
     */
    private fun awaitThat(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out: $handshakes" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
