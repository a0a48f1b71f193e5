/*
 * Drives one OkHttp WebSocket at a time and acts as its listener. open builds the request and the
 * socket, and OkHttp callbacks for the current socket set the connected flag and pass state
 * changes, logs and received text to WebSocketClientListener. Sends and the choice of close path
 * depend on that flag.
 */
package com.velnedex.core.websocket.client

import com.velnedex.core.websocket.model.ConnectionState
import com.velnedex.core.websocket.model.IWebSocketClient
import com.velnedex.core.websocket.model.SocketMessage
import com.google.gson.Gson
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONException

class WebSocketClient(
    @JvmField val executor: Executor,
    @JvmField val listener: WebSocketClientListener
) : WebSocketListener(), IWebSocketClient {
    /**
     * Callbacks compare against this by identity, so late events from a replaced or cleared socket
     * are ignored.
     */
    @JvmField
    var webSocket: WebSocket? = null
    /**
     * Set true only by onOpen of the current socket and cleared by its onFailure or onClosed;
     * close checks it to choose its path.
     */
    @JvmField
    var connected: Boolean = false

    @JvmField
    val gson = Gson()

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        if (webSocket !== this.webSocket) return

        connected = true

        updateConnectionState(ConnectionState.OPENED)
        listener.onLog("Socket opened....")
    }

    override fun open(url: String, vararg headers: Pair<String,String>) {
        close()
        // The closing socket's late callbacks must not report on the one that replaces it.
        webSocket = null

        updateConnectionState(ConnectionState.OPENING)
        listener.onLog("Opening socket....")

        var builder = Request.Builder().url(url)
        headers.forEach { pair ->
            builder = builder.addHeader(pair.first, pair.second)
        }
        val request: Request = builder.build()


        // A new client is built on each open: connecting times out after 20 seconds, and a ping is
        // sent every 15 seconds.
        val client : OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .pingInterval(15, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true).build()

        // Connects asynchronously; the result arrives later through onOpen or onFailure.
        webSocket = client.newWebSocket(request, this)
    }

    @Throws(JSONException::class)
    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)

        listener.onLog("Message received....")
        listener.onLog(text)
        // The text is passed on unparsed, and a JSONException thrown by the listener propagates
        // out of this callback.
        listener.onProcessMessage(text)
    }

    override fun sendMetaMessage(message: SocketMessage) {
        listener.onLog("Sending message channel -> ${message.channel}....")

        val msg = gson.toJson(message)
        this.sendMetaMessage(msg)
    }

    override fun sendMetaMessage(message: String) {
        // Messages sent before onOpen, or after a failure or close, are dropped silently.
        if (connected) {
            listener.onLog("Sending message -> " + message)
            webSocket?.send(message)
        }
    }

    override fun isConnected(): Boolean {
        return connected
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)
        if (webSocket !== this.webSocket) return

        listener.onLog(t.message)
        listener.onLog(t.message + "....")

        updateConnectionState(ConnectionState.CLOSED)
        connected = false
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        if (webSocket !== this.webSocket) return

        updateConnectionState(ConnectionState.CLOSED)
        listener.onLog("On - Close")
        connected = false
    }

    override fun close() {
        // A graceful close with normal-closure code 1000 keeps the socket current, so its onClosed
        // reports CLOSED later. Otherwise the socket is cancelled and CLOSED is reported at once.
        if (connected) {
            val socket = webSocket
            if (socket != null) {
                listener.onLog("Closing socket....")
                updateConnectionState(ConnectionState.CLOSING)
                socket.close(1000, "Closing socket...")
            }
        } else {
            webSocket?.cancel()
            webSocket = null
            listener.onLog("Socket already closed....")
            updateConnectionState(ConnectionState.CLOSED)
        }
    }

    fun updateConnectionState(state: ConnectionState) {
        // State changes are delivered on the executor, unlike logs and messages, which are
        // reported on OkHttp's callback thread.
        executeCommand {
            listener.onConnectionStateChanged(state)
        }
    }

    /**
     * The lock covers only handing the command to the executor, not running it.
     */
    @Synchronized
    fun executeCommand(command: () -> Unit) {
        executor.execute {
            run { command() }
        }
    }
}
