package com.velnedex.ballybet.casino.lobby.data.network.bingo.manager

import androidx.lifecycle.LifecycleCoroutineScope
import com.fullstory.FS
import com.velnedex.ballybet.casino.lobby.data.network.bingo.helper.BingoXmppManagerHelper
import connector.BingoXmppConnector
import dk.n_2
import dk.o_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import pk.d_2
import xmpp.BingoDataMessage
import xmpp.BingoMessageData
import xmpp.XmppDisconnectMessage
import xmpp.XmppPongMessage
import xmpp.XmppSendMessage
import java.util.concurrent.TimeUnit

class BingoXmppManager(
    private val bingoXmppManagerHelper: BingoXmppManagerHelper,
    private val coroutineScope: LifecycleCoroutineScope,
) : o_2(), BingoXmppConnector {
    private var webSocket: d_2? = null
    private var useSecureUrl: Boolean = false
    private var reconnectPending = false
    private val messageFlow = MutableSharedFlow<BingoMessageData>()

    /**
     * A live socket is not replaced here: the disconnect message is sent, and the new socket opens
     * only after the server's disconnect reply is decoded. The URL choice is stored first so that
     * reopen uses it.
     */
    override fun connect(useSecureUrl: Boolean) {
        this.useSecureUrl = useSecureUrl
        if (webSocket == null) {
            openSocket()
        } else {
            reconnectPending = true
            disconnect()
        }
    }

    /**
     * The field is cleared only when the disconnect message comes back, not here.
     */
    override fun disconnect() {
        webSocket?.apply {
            val message = bingoXmppManagerHelper.bingoXmppMessageConfigurator.disconnectMessage()
            a(message)
        }
    }

    private fun openSocket() {
        val builder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(builder)
        builder.v = ek.d_2.b("timeout", TimeUnit.SECONDS, 20L)
        // OkHttp sends a ping frame every 15 seconds while the socket is open.
        builder.pingInterval(15L, TimeUnit.SECONDS)
        builder.f = true
        val okHttpClient = builder.build()
        val bingoUrl =
            if (useSecureUrl) { bingoXmppManagerHelper.sdk.environment.bingoXmppSecureUrl() }
            else { bingoXmppManagerHelper.sdk.environment.bingoXmppUrl() }
        Logger.log("Bingo XMPP URL: $bingoUrl")
        val request = Request.Builder()
            .url(bingoUrl)
            .build()
        webSocket = okHttpClient.newWebSocket(request, this)
    }

    override fun getMessageFlow(): Flow<BingoMessageData> {
        return messageFlow
    }

    override fun onOpen(webSocket: n_2, response: Response) {
        super.onOpen(webSocket, response)
        // Building the handshake may wait on a token request, so it runs in the scope instead of
        // blocking the callback.
        coroutineScope.launch {
            val handshakeConfiguration = bingoXmppManagerHelper.getHandShakeConfiguration()
            webSocket.a(handshakeConfiguration)
        }
    }

    override fun onMessage(webSocket: n_2, text: String) {
        super.onMessage(webSocket, text)
        val ventureId = bingoXmppManagerHelper.sdk.environment.ventureId()
        for (message in bingoXmppManagerHelper.bingoXmppMessageConfigurator.decode(text, ventureId)) {
            when (message) {
                is BingoDataMessage -> {
                    // The flow has no replay or buffer, so emit can suspend until collectors take
                    // the data; launching keeps the callback from waiting.
                    coroutineScope.launch {
                        messageFlow.emit(message.bingoData)
                    }
                }

                XmppDisconnectMessage -> {
                    // Cleared before reopening so openSocket stores the new socket; a plain
                    // disconnect leaves it null.
                    this.webSocket?.b(1000, "")
                    this.webSocket = null
                    if (reconnectPending) {
                        reconnectPending = false
                        openSocket()
                    }
                }

                is XmppPongMessage -> {
                    webSocket.a(message.pong)
                }

                is XmppSendMessage -> {
                    message.handshake?.let {
                        webSocket.a(it)
                    }

                    message.subscribe?.let {
                        webSocket.a(it)
                    }
                }

                else -> continue
            }
        }
    }
}
