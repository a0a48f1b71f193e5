/*
 * Runs a single CometD (Bayeux) websocket session for bingo lobby updates and passes its data
 * messages to registered subscribers. init() starts it once, then the socket is reopened on
 * login-flag changes and on network recovery, using the authenticated or the guest endpoint. When
 * the client reports OPENED, a handshake is sent, with a fetched security token if a member id is
 * stored. The handshake reply supplies the clientId that subscription and connect messages reuse.
 * Each successful connect reply triggers the next connect, and data from other channels is posted
 * to the main thread for subscribers.
 */
package com.velnedex.core.websocket

import android.os.Handler
import android.os.Looper
import com.velnedex.core.api.DefaultApiManager
import com.velnedex.core.network.NetworkChangeObserver
import com.velnedex.core.network.NetworkMonitorManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.LogUtils
import com.velnedex.core.websocket.client.WebSocketClient
import com.velnedex.core.websocket.client.WebSocketClientListener
import com.velnedex.core.websocket.model.Advice
import com.velnedex.core.websocket.model.ChannelType
import com.velnedex.core.websocket.model.CometdSubscriber
import com.velnedex.core.websocket.model.ConnectionState
import com.velnedex.core.websocket.model.IWebSocketClient
import com.velnedex.core.websocket.model.SocketMessage
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.net.URL
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject
import uk.co.elrara.android.boilerplate.utils.rx.ioUi

object CometdSocketManager : Executor, WebSocketClientListener, NetworkChangeObserver {
    var client: IWebSocketClient? = null
    var initCalled = false
    val subscribers: MutableList<CometdSubscriber> = mutableListOf()
    val handler = Handler(Looper.getMainLooper())
    var disposable : Disposable = Disposables.disposed()
    private var tokenDisposable: Disposable = Disposables.disposed()

    /**
     * Message id counter. openSocket resets it to 1 and each handshake pre-increments it, so the
     * first handshake after an open carries id 2.
     */
    private var id = 1

    /**
     * Returns the next id without advancing the counter, so after a handshake sets id to 2, every
     * subscription and connect message gets "3" until the next handshake.
     */
    fun getId(): String = (id + 1).toString()

    var socketState = ConnectionState.CLOSED

    /**
     * Filled from a successful handshake reply and sent with every subscription and connect
     * message; it stays empty before then.
     */
    var handshakeClientId = ""

    /**
     * Repeat calls are ignored until destroy() clears the flag. An openSocket call made before the
     * client is created does nothing, because open is a safe call on a null client; the final
     * openSocket(false) then opens the guest endpoint.
     */
    fun init() {
        if (initCalled) {
            return
        }
        initCalled = true

        // Reopens the socket on each login-flag emission, with an unset flag treated as guest.
        disposable = SharedPreferenceManager.uiLoginSuccess.observe(false).subscribe {
            openSocket(it.get() ?: false)
        }

        NetworkMonitorManager.registerForNetworkChange(this)

        client = WebSocketClient(this, this)

        openSocket(false)
    }

    fun registerSubscriber(subscriber: CometdSubscriber) {
        subscribers.add(subscriber)
    }

    fun openSocket(isLoggedIn: Boolean) {
        id = 1
        // The portal's host with its port, when the portal URL names one.
        val host = URL(CoreApplication.configuration.environment().portalUrl).authority
        if (isLoggedIn) {
            client?.open("wss://$host/bingo/cometd")
        } else {
            client?.open("wss://$host/bingo/cometd-guest")
        }
    }

    override fun onLog(message: String?) {
        LogUtils.d("FayeClient updates: $message")

    }

    override fun onConnectionStateChanged(state: ConnectionState) {
        // The state is stored before subscribers are told, so onNetworkStateChange can see it;
        // subscribers receive true only for OPENED.
        socketState = state

        subscribers.forEach { subscriber ->
            subscriber.onConnectionStateChanged(state == ConnectionState.OPENED)
        }

        if (state == ConnectionState.OPENED) {
            if (SharedPreferenceManager.memberId.exists()) {
                // Keep only the token content after the XML declaration, without line breaks
                val observable = DefaultApiManager.getSecurityToken().map { it.string() }.filter { it.contains("?>") }.map {
                    it.substring(it.indexOf("?>") + 2).replace("\n", "")
                }

                // Drops any token request still pending from an earlier open, so only the latest
                // request can send a handshake.
                tokenDisposable.dispose()
                tokenDisposable = observable.ioUi().subscribe({
                    sendHandshake(SharedPreferenceManager.memberId.get().toString(), "<MESSAGE>$it</MESSAGE>")
                }, {
                    // A failed token fetch closes the client rather than falling back to a guest
                    // handshake.
                    onLog(it.message)
                    client?.close()
                })

            } else {
                sendHandshake()
            }

        }
    }

    override fun onProcessMessage(messageData: String) {
        // Each frame is a JSON array of Bayeux messages; every element needs a channel field, or
        // getString throws.
        val jsonArray = JSONArray(messageData)
        val length = jsonArray.length()
        for (i in 0 until length) {
            val messageObject = jsonArray.optJSONObject(i)
            val messageChannel = messageObject.getString("channel")
            val type = ChannelType.from(messageChannel)
            onLog("Received channel -> $messageChannel")
            // optBoolean gives false when the field is absent, so replies without it take the
            // error branches.
            val success = messageObject.optBoolean("successful")
            when (type) {
                ChannelType.HANDSHAKE -> {
                    if (success) {
                        onLog("Success handshake ")
                        handshakeClientId = messageObject.optString("clientId")
                        onLog("HANDSHAKE -> $handshakeClientId")
                        sendSubscription()
                    } else {
                        onLog("Handshake Error: $messageObject")
                    }
                }
                ChannelType.SUBSCRIBE -> {
                    if (success) {
                        onLog("Subscribed channel $messageChannel")

                    } else {
                        onLog("Subscribe Error: $messageObject")
                    }
                }
                ChannelType.CONNECT -> {
                    if (success) {
                        onLog("Connected")
                        // Each successful connect reply sends the next connect, which keeps the
                        // session's connect cycle running.
                        sendConnectMessage()
                    } else {
                        LogUtils.e("Connecting Error!")
                    }
                }
                ChannelType.DISCONNECT -> {

                }
                ChannelType.UNSUBSCRIBE -> {

                }
                else -> {
                    val payload = messageObject.optString("data")
                    // Posted through execute() so subscribers get the data field on the main
                    // thread; optString gives an empty payload when there is no data field.
                    execute {
                        subscribers.forEach { it.onUpdate(messageChannel, payload) }
                    }
                }
            }
        }
    }

    fun sendHandshake(memberId: String? = null, credentials: String? = null) {
        // With the default nulls, JSONObject.put removes memberId and credentials, so the guest
        // handshake carries only the venture. ++id makes the counter 2 after a fresh openSocket.
        val message = JSONArray().put(JSONObject().put("ext", JSONObject().put("authentication", JSONObject().put("venture", "bingo").put("memberId", memberId).put("credentials", credentials))).put("advice", JSONObject().put("interval", 0).put("timeout", 60000)).put("id", ++id).put("version", "1.0").put("channel", ChannelType.HANDSHAKE.channel).put("minimumVersion", "1.0").put("supportedConnectionTypes", JSONArray().put("websocket").put("long-polling")))
        client?.sendMetaMessage(message.toString())
    }

    fun sendSubscription() {
        // Subscribes to the lobby channel of the configured venture, then sends the first connect
        // at once without waiting for the subscribe reply.
        val message = SocketMessage(channel = ChannelType.SUBSCRIBE.channel, clientId = handshakeClientId, id = getId(), subscription = "/bingo/lobby/${CoreApplication.ventureConfiguration.ventureId}", advice = Advice())
        client?.sendMetaMessage(message)
        sendConnectMessage()

    }

    fun sendConnectMessage() {
        val message = SocketMessage(clientId = handshakeClientId, id = getId(), channel = ChannelType.CONNECT.channel, advice = Advice(), connectionType = "websocket")
        client?.sendMetaMessage(message)
    }

    fun unregisterSubscriber(subscriber: CometdSubscriber) {
        subscribers.remove(subscriber)
    }

    fun destroy() {
        NetworkMonitorManager.unregisterForNetworkChange(this)

        if (!disposable.isDisposed) {
            disposable.dispose()
        }
        tokenDisposable.dispose()

        client?.close()
        // A later init() (a new main screen) starts the socket again.
        initCalled = false
    }

    override fun execute(command: Runnable) {
        // Runs commands on the main looper, so subscriber updates from onProcessMessage happen on
        // the main thread.
        handler.post(command)
    }

    override fun onNetworkStateChange(isConnected: Boolean) {
        // Reopens only a closed socket when the network comes back; the endpoint depends on
        // whether a member id is stored, not on the login flag.
        if (socketState == ConnectionState.CLOSED && isConnected) {
            openSocket(SharedPreferenceManager.memberId.exists())
        }
    }
}
