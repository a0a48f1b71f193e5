/*
 * Owns one socket client for the debug screen and republishes its connection state and incoming
 * events as flows that the screen collects. Both collectors start in init on viewModelScope and
 * are cancelled when the view model is cleared, at which point the client is also disconnected.
 */
package com.velnedex.ballybet.features.devconfig.websocket

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.websocket.ConnectionStatus
import app.websocket.WebSocketClient
import app.websocket.WebSocketClientFactory
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class WebSocketViewModel(
    webSocketFactory: WebSocketClientFactory
) : ViewModel() {

    val webSocket: WebSocketClient = webSocketFactory.create()

    val status = MutableStateFlow(WebSocketDebugStatus.DISCONNECTED)
    /**
     * No replay and no buffer, so events that arrive while no screen is collecting are dropped,
     * not queued.
     */
    val messages = MutableSharedFlow<String>()

    init {
        viewModelScope.launch {
            webSocket.connectionState.map {
                when(it) {
                    is ConnectionStatus.Connected -> WebSocketDebugStatus.CONNECTED
                    is ConnectionStatus.Connecting -> WebSocketDebugStatus.PROCESSING
                    is ConnectionStatus.Error -> WebSocketDebugStatus.FAILED
                    is ConnectionStatus.Disconnected -> WebSocketDebugStatus.DISCONNECTED
                    else -> WebSocketDebugStatus.DISCONNECTED
                }
            }.collect { status.value = it }
        }
        viewModelScope.launch {
            webSocket.events.collect { messages.emit(it) }
        }
    }

    override fun onCleared() {
        // Closes the connection so the socket does not stay open after its owner is gone.
        webSocket.disconnect()
        super.onCleared()
    }
}
