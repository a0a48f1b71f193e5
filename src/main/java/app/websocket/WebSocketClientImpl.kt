/*
 * Opens an OkHttp WebSocket to the environment's base URL with wss in place of https, and exposes
 * connection state and incoming text as flows. The paired WebSocketListenerImpl reports socket
 * events back through updateConnectionState and pushes messages into events. isConnected follows
 * the last Connected or Disconnected status and decides whether sends go through and which branch
 * disconnect takes.
 */
package app.websocket

import app.attribution.HeadersProvider
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import logging.Logger
import okhttp3.Request
import okhttp3.WebSocket

class WebSocketClientImpl(
    private val httpClientProvider: HttpClientProvider,
    private val webSocketUrlProvider: WebSocketUrlProvider,
    private val webSocketListenerImpl: WebSocketListenerImpl,
    private val headersProvider: HeadersProvider,
) : WebSocketClient {
    /**
     * The listener calls back only after connect has opened a socket, and by then every property
     * below is initialized.
     */
    init {
        webSocketListenerImpl.callback = this
    }

    private var socket: WebSocket? = null
    private var isConnected = false

    /**
     * Holds up to 20 undelivered messages for slow collectors. Past that, tryEmit fails and drops
     * the message.
     */
    override val events = MutableSharedFlow<String>(extraBufferCapacity = 20)
    override val connectionState =
        MutableStateFlow<ConnectionStatus>(ConnectionStatus.Disconnected)

    override fun connect(path: String, data: Map<String, String>?) {
        updateConnectionState(ConnectionStatus.Connecting)
        Logger.appLogger.log("Opening socket....")
        val socketUrl = webSocketUrlProvider.environmentProvider.getBaseUrl()
            .replace("https", "wss") + path
        val requestBuilder = Request.Builder().url(socketUrl)
        data?.forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        // Added after the caller's headers with addHeader, so a name present in both is sent
        // twice.
        headersProvider.getRestHeaders().forEach {
            requestBuilder.addHeader(it.key, it.value)
        }
        val request = requestBuilder.build()
        val client = httpClientProvider.provideHttpClient()
        socket = client.newWebSocket(request, webSocketListenerImpl)
    }

    override fun disconnect() {
        if (isConnected) {
            socket?.let {
                Logger.appLogger.log("disconnect: Closing socket....")
                updateConnectionState(ConnectionStatus.Disconnected)
                it.cancel()
                it.close(1000, "Closing socket...")
            }
        } else {
            Logger.appLogger.log("disconnect: Socket already closed....")
            socket?.cancel()
            socket = null
            updateConnectionState(ConnectionStatus.Disconnected)
        }
    }

    override fun sendMetaMessage(message: String) {
        // Text sent before onOpen or after a disconnect is dropped silently.
        if (isConnected.not()) return
        Logger.appLogger.log("sendMetaMessage: $message")
        socket?.send(message)
    }

    fun updateConnectionState(status: ConnectionStatus) {
        Logger.appLogger.log("$this updateConnectionState: $status")
        // Connecting and Error change only the published state and leave isConnected at its
        // previous value.
        when (status) {
            is ConnectionStatus.Connected -> {
                isConnected = true
            }

            is ConnectionStatus.Disconnected -> {
                isConnected = false
            }

            else -> Unit
        }
        connectionState.value = status
    }
}
