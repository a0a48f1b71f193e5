/*
 * Relays OkHttp socket callbacks to the bound WebSocketClientImpl: open, close and failure become
 * connection states, and text messages go into the client's events flow.
 */
package app.websocket

import logging.Logger
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

class WebSocketListenerImpl : WebSocketListener() {

    /**
     * Must be set before any callback fires, or the lateinit access throws. WebSocketClientImpl's
     * init sets it.
     */
    lateinit var callback: WebSocketClientImpl

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        callback.updateConnectionState(ConnectionStatus.Connected)
        log("onOpen: Socket opened....")
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        super.onClosed(webSocket, code, reason)
        callback.updateConnectionState(ConnectionStatus.Disconnected)
        log("onClosed: $reason")
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        super.onFailure(webSocket, t, response)

        log("onFailure: ${t.message}")
        // Error carries the throwable's message, which may be null.
        callback.updateConnectionState(ConnectionStatus.Error(t.message))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        log("onMessage: $text")
        // Non-suspending emit, so the message is lost if the events buffer is full.
        callback.events.tryEmit(text)
    }

    companion object {
        /**
         * Writes to both the app logger and standard output.
         */
        fun log(text: String) {
            Logger.appLogger.log(text)
            println(text)
        }
    }
}
