/*
 * Drives WebSocketClient against a MockWebServer that upgrades to a WebSocket, recording each text
 * the server receives and each connection state and message the listener gets. The executor passed
 * in runs each task on the calling thread, and the blocking queues let the test wait, up to a
 * timeout, for events raised on OkHttp's threads. The first test covers a send before open, a
 * handshake round trip and a close; the second reopens an open client on the same URL and checks
 * the state order and that sends go out on the new socket.
 */
package com.velnedex.core.websocket.client

import com.velnedex.core.websocket.model.Advice
import com.velnedex.core.websocket.model.ConnectionState
import com.velnedex.core.websocket.model.SocketMessage
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test

class WebSocketClientTest {

    @Test
    fun aMessageSentOnceOpenReachesTheServerAndItsReplyReachesTheListener() {
        val atServer = LinkedBlockingQueue<String>()
        val server = MockWebServer()
        // One queued upgrade serves one connection; this server answers any text with a successful
        // handshake carrying client id c1.
        server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                atServer += text
                webSocket.send("""[{"channel":"/meta/handshake","successful":true,"clientId":"c1"}]""")
            }
            // Like a real server, it answers the client's close frame
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
        }))
        server.start()
        val states = LinkedBlockingQueue<ConnectionState>()
        val received = LinkedBlockingQueue<String>()
        // { it.run() } runs every submitted task at once, on the thread that submits it.
        val client = WebSocketClient({ it.run() }, object : WebSocketClientListener {
            override fun onConnectionStateChanged(state: ConnectionState) { states += state }
            override fun onProcessMessage(message: String) { received += message }
            override fun onLog(message: String?) {}
        })

        // Sent before open, this text must never reach the server; the first text the server
        // records is checked below to be the handshake.
        client.sendMetaMessage("dropped: not open yet")
        // MockWebServer gives an http URL; replacing http with ws gives the ws scheme that OkHttp
        // opens as a WebSocket.
        client.open(server.url("/cometd").toString().replace("http", "ws"))
        // open() first closes any socket there is: with none it reports CLOSED
        assertEquals(listOf(ConnectionState.CLOSED, ConnectionState.OPENING, ConnectionState.OPENED),
            List(3) { states.poll(5, TimeUnit.SECONDS) })
        // The handshake is sent as JSON, so the server side can read its channel and id fields.
        client.sendMetaMessage(SocketMessage(channel = "/meta/handshake", id = "1", advice = Advice()))

        val sent = JSONObject(atServer.poll(5, TimeUnit.SECONDS)!!)
        assertEquals("/meta/handshake", sent.getString("channel"))
        assertEquals("1", sent.getString("id"))
        // The server's reply is a JSON array; the listener gets the raw text, and the first
        // element's clientId is read from it.
        assertEquals("c1", org.json.JSONArray(received.poll(5, TimeUnit.SECONDS)).getJSONObject(0).getString("clientId"))
        client.close()
        // Closing reports CLOSING first, then CLOSED once the server has answered the close frame.
        assertEquals(listOf(ConnectionState.CLOSING, ConnectionState.CLOSED), List(2) { states.poll(5, TimeUnit.SECONDS) })
        server.shutdown()
    }

    @Test
    fun reopeningAnOpenClientStaysConnectedAndSendsOnTheNewSocket() {
        val atServer = LinkedBlockingQueue<String>()
        val server = MockWebServer()
        // Two upgrades are queued because the second open makes a second connection.
        repeat(2) {
            server.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onMessage(webSocket: WebSocket, text: String) { atServer += text }
                override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(code, null) }
            }))
        }
        server.start()
        val states = LinkedBlockingQueue<ConnectionState>()
        val client = WebSocketClient({ it.run() }, object : WebSocketClientListener {
            override fun onConnectionStateChanged(state: ConnectionState) { states += state }
            override fun onProcessMessage(message: String) {}
            override fun onLog(message: String?) {}
        })
        val url = server.url("/cometd").toString().replace("http", "ws")
        client.open(url)
        // The first open reports CLOSED, OPENING and OPENED; only the last one is checked here.
        assertEquals(ConnectionState.OPENED, List(3) { states.poll(5, TimeUnit.SECONDS) }.last())

        // As on login, the guest socket is swapped for a new one: the old one's close must not
        // mark the client closed
        client.open(url)
        // generateSequence stops at the first poll that times out, so this also checks that
        // nothing follows OPENED within two seconds, in particular no CLOSED from the old socket.
        assertEquals(listOf(ConnectionState.CLOSING, ConnectionState.OPENING, ConnectionState.OPENED),
            generateSequence { states.poll(2, TimeUnit.SECONDS) }.toList())
        client.sendMetaMessage("after reopen")
        // The text arrives at the server, so the client sends on the socket it has just opened.
        assertEquals("after reopen", atServer.poll(5, TimeUnit.SECONDS))
        client.close()
        server.shutdown()
    }
}
