/*
 * Operations a socket client offers: open with headers, send model or raw messages, query the
 * connection, and close.
 */
package com.velnedex.core.websocket.model

interface IWebSocketClient {
    fun sendMetaMessage(message: SocketMessage)
    fun sendMetaMessage(message: String)
    fun open(url: String, vararg headers: Pair<String, String>)
    fun isConnected(): Boolean
    fun close()
}
