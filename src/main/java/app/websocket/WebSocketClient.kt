package app.websocket

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/** A socket to the environment's server: its text messages and its connection state. */
interface WebSocketClient {
    val events: SharedFlow<String>
    val connectionState: StateFlow<ConnectionStatus>

    fun connect(path: String, data: Map<String, String>?)
    fun disconnect()
    fun sendMetaMessage(message: String)
}

interface WebSocketClientFactory {
    fun create(): WebSocketClient
}
