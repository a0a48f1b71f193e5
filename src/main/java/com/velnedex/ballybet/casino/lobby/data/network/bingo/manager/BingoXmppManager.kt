/*
 * Keeps one OkHttp web socket to the bingo XMPP server and exposes decoded bingo data as a shared
 * flow. connect opens a socket, or, if one exists, sends the disconnect message and marks a
 * reconnect. The socket is torn down when an XmppDisconnectMessage is decoded in onMessage, which
 * reopens it if a reconnect is pending. onOpen sends the handshake built by the helper, and
 * onMessage answers pongs and send messages on the same socket. The webSocket, useSecureUrl and
 * reconnectPending fields are the state shared across these callbacks.
 */
package com.velnedex.ballybet.casino.lobby.data.network.bingo.manager

import androidx.lifecycle.LifecycleCoroutineScope
import com.fullstory.FS
import com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoXmppManagerHelper
import connector.BingoXmppConnector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import xmpp.BingoDataMessage
import xmpp.BingoMessageData
import xmpp.XmppDisconnectMessage
import xmpp.XmppPongMessage
import xmpp.XmppSendMessage
import java.util.concurrent.TimeUnit

class BingoXmppManager(
    private val bingoXmppManagerHelper: BingoXmppManagerHelper,
    private val coroutineScope: LifecycleCoroutineScope,
) : WebSocketListener(), BingoXmppConnector {
    private var webSocket: WebSocket? = null
    /**
     * Stored by connect and read later by openSocket, including on the reopen after a disconnect.
     */
    private var useSecureUrl: Boolean = false
    /**
     * Set when connect finds a socket already open, and cleared and acted on only when an
     * XmppDisconnectMessage is decoded.
     */
    private var reconnectPending = false
    /**
     * No replay or buffer is set, so emit suspends until every collector takes the value, and a
     * value emitted with no collector is dropped.
     */
    private val messageFlow = MutableSharedFlow<BingoMessageData>()

    override fun connect(useSecureUrl: Boolean) {
        this.useSecureUrl = useSecureUrl
        if (webSocket == null) {
            openSocket()
        } else {
            reconnectPending = true
            disconnect()
        }
    }

    override fun disconnect() {
        // Does nothing when no socket exists; the socket itself stays open until an
        // XmppDisconnectMessage is decoded, or it closes or fails.
        webSocket?.apply {
            val message = bingoXmppManagerHelper.bingoXmppMessageConfigurator.disconnectMessage()
            send(message)
        }
    }

    private fun openSocket() {
        // A new client is built for each socket. A connect that takes longer than 20 seconds is
        // reported to onFailure.
        val builder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(builder)
        builder.connectTimeout(20L, TimeUnit.SECONDS)
        builder.pingInterval(15L, TimeUnit.SECONDS)
        builder.retryOnConnectionFailure(true)
        val okHttpClient = builder.build()
        val bingoUrl =
            if (useSecureUrl) { bingoXmppManagerHelper.sdk.environment.bingoXmppSecureUrl() }
            else { bingoXmppManagerHelper.sdk.environment.bingoXmppUrl() }
        Logger.log("Bingo XMPP URL: $bingoUrl")
        val request = Request.Builder()
            .url(bingoUrl)
            .build()
        // newWebSocket connects asynchronously, and the callbacks below are called on this object
        // as its listener.
        webSocket = okHttpClient.newWebSocket(request, this)
    }

    override fun getMessageFlow(): Flow<BingoMessageData> {
        return messageFlow
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        super.onOpen(webSocket, response)
        // The handshake is built in a coroutine because fetching the token may suspend on an API
        // call. It is sent on the socket that has just opened.
        coroutineScope.launch {
            val handshakeConfiguration = bingoXmppManagerHelper.getHandShakeConfiguration()
            webSocket.send(handshakeConfiguration)
        }
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        super.onMessage(webSocket, text)
        val ventureId = bingoXmppManagerHelper.sdk.environment.ventureId()
        // One frame may decode into several messages, which are handled in order.
        for (message in bingoXmppManagerHelper.bingoXmppMessageConfigurator.decode(text, ventureId)) {
            when (message) {
                is BingoDataMessage -> {
                    coroutineScope.launch {
                        messageFlow.emit(message.bingoData)
                    }
                }

                XmppDisconnectMessage -> {
                    // Closes with normal closure code 1000 and clears the field, so a later
                    // connect opens a new socket. A pending reconnect opens one at once with the
                    // stored useSecureUrl.
                    this.webSocket?.close(1000, "")
                    this.webSocket = null
                    if (reconnectPending) {
                        reconnectPending = false
                        openSocket()
                    }
                }

                is XmppPongMessage -> {
                    webSocket.send(message.pong)
                }

                is XmppSendMessage -> {
                    message.handshake?.let {
                        webSocket.send(it)
                    }

                    message.subscribe?.let {
                        webSocket.send(it)
                    }
                }

                else -> continue
            }
        }
    }

    // A socket the server closed, or that failed, is let go, so that the next connect opens a new
    // one rather than sending the disconnect message into it.
    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // Closing with code 1000 answers the close that is under way on this socket.
        webSocket.close(1000, null)
        // The identity check stops a callback from an old socket from clearing a newer socket that
        // openSocket has since stored.
        if (this.webSocket === webSocket) this.webSocket = null
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        Logger.log(t)
        if (this.webSocket === webSocket) this.webSocket = null
    }
}
