/*
 * Bridges a Smack XMPP client-to-server connection to the app's session event handling. It
 * connects and logs in off the main thread, and it turns Smack lifecycle callbacks into
 * ConnectionState updates. Once authenticated, it announces presence and passes filtered incoming
 * stanzas through the event generator to the handler. Failures feed either a doubling retry timer
 * or a shared flow of reconnection states that outside code must collect, because nothing here
 * builds a new connection. xmppConnection must be assigned before connect is called, and
 * retryCount and reconnectJob are shared between the failure paths and authenticated, which resets
 * them.
 */
package com.velnedex.ballybet.features.network.xmpp

import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.features.network.model.RequestType
import com.velnedex.ballybet.features.network.xmpp.model.ConnectionState
import com.velnedex.ballybet.features.network.xmpp.model.XmppReconnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logging.Logger
import network.client.NetworkClient
import network.NetworkRequestInfo
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.SASLAuthentication
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnection
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.StanzaBuilder
import app.config4.RemoteFeatureConfigurationProvider
import app.events2.CloseSessionRequest
import xmppapi.CloseSessionResponse
import app.events2.EmptyHolder
import app.events2.SessionReminderAckRequest
import app.events2.SessionConnectionHandler as XmppEventHandler
import xmppapi.XmppManager
import xmppfilter.XmppStanzaFilter
import xmppsupport.XmppConnectionHelper
import xmppsupport.XmppEventGenerator
import java.io.IOException

class XmppManagerImpl(
    xmppConnectionHelper: XmppConnectionHelper,
    private val xmppEventHandler: XmppEventHandler,
    private val xmppEventGenerator: XmppEventGenerator,
    private val network: NetworkClient,
    private val coroutineScope: LifecycleCoroutineScope,
    private val remoteConfigProvider: RemoteFeatureConfigurationProvider
) : XmppManager, ConnectionListener, ReconnectionListener {

    var xmppConnection: ModularXmppClientToServerConnection? = null
    /**
     * With no replay and no extra buffer, emit suspends until every current collector has taken
     * the value, and a value emitted while nobody collects is lost.
     */
    val reconnectionState = MutableSharedFlow<XmppReconnectionState>(0)
    private var reconnectJob: Job? = null
    /**
     * The delays run 30 s, then 60 s, then 120 s, and so on, because each retry doubles this after
     * waiting.
     */
    private var retryCount: Int = 1

    init {
        // Allow PLAIN and disable DIGEST-MD5 for SASL authentication
        SASLAuthentication.unBlacklistSASLMechanism("PLAIN")
        SASLAuthentication.blacklistSASLMechanism("DIGEST-MD5")
    }

    // Waits retryCount * 30 s, doubles the wait for next time, then requests a reconnect
    fun performPeriodicRetry() {
        // Only the newest job is kept here, so authenticated cancels that one.
        reconnectJob = coroutineScope.launch {
            val time: Long = retryCount * 30_000L
            delay(time)
            // The doubling comes after the delay, so a job cancelled during its wait leaves the
            // count unchanged.
            retryCount *= 2
            reconnectionState.emit(XmppReconnectionState.RECONNECT_PERIODICALLY)
        }
    }

    private fun onConnectFailed(exception: Exception) {
        Logger.instance.error(
            "Error ${exception.javaClass} connecting to XMPP ${exception.message}"
        )
        performPeriodicRetry()
    }

    /**
     * Posts the reminder event itself as the body, and the reply is read into EmptyHolder.
     */
    override suspend fun onEvent(event: SessionReminderAckRequest) {
        network.sendWithDefaults(
            "api/excite/v2/session-reminder-api/v1/sessionremindersessions/acknowledge",
            NetworkRequestInfo(RequestType.POST, null, LinkedHashMap(), event),
            EmptyHolder::class.java
        )
    }

    /**
     * The incoming message text is placed in the path as the id of the session to close.
     */
    override suspend fun onMessage(message: String) {
        network.sendWithDefaults(
            "api/core-platform/slots-session-api/v1/sessions/$message/close",
            NetworkRequestInfo(RequestType.POST, null, LinkedHashMap(), CloseSessionRequest()),
            CloseSessionResponse::class.java
        )
    }

    override fun authenticated(connection: XMPPConnection?, resumed: Boolean) {
        super.authenticated(connection, resumed)
        // A successful login resets the backoff to 30 s and cancels any pending timer, so no stale
        // RECONNECT_PERIODICALLY follows a success.
        retryCount = 1
        reconnectJob?.cancel()
        reconnectJob = null

        Logger.instance.info("Initialising XMPP listener")

        connection?.apply {
            // Announces this client as available with priority 1 before any stanza listener is
            // added.
            val presence: Presence = StanzaBuilder.buildPresence()
                .ofType(Presence.Type.available)
                .setStatus("available")
                .setPriority(1)
                .setMode(Presence.Mode.available)
                .build()

            sendStanza(Presence(presence))

            // The listener runs on Smack's thread, so handling is moved into the lifecycle scope,
            // and stanzas for which the generator returns null are dropped.
            addAsyncStanzaListener({ stanza ->
                xmppEventGenerator.generate(stanza)?.let { event ->
                    coroutineScope.launch {
                        xmppEventHandler.handle(event)
                    }
                }
            }, XmppStanzaFilter())
        }

        // AUTHENTICATED is reported only after presence is sent and the listener is in place.
        coroutineScope.launch {
            xmppEventHandler.onConnectionStateChanged(ConnectionState.AUTHENTICATED)
        }
    }

    override fun connected(connection: XMPPConnection?) {
        coroutineScope.launch {
            xmppEventHandler.onConnectionStateChanged(ConnectionState.CONNECTED)
        }
    }

    override fun connecting(connection: XMPPConnection?) {
        coroutineScope.launch {
            xmppEventHandler.onConnectionStateChanged(ConnectionState.CONNECTING)
        }
    }

    override fun connectionClosed() {
        coroutineScope.launch {
            xmppEventHandler.onConnectionStateChanged(ConnectionState.DISCONNECTED)
        }
    }

    /**
     * Unlike connectionClosed, this path reports no DISCONNECTED state. finishXmppConnection
     * starts its own IO job, so the emit can happen before the disconnect finishes.
     */
    override fun connectionClosedOnError(exception: Exception?) {
        Logger.instance.error("XMPP Failure in xmpp $exception")
        coroutineScope.launch {
            finishXmppConnection()
            reconnectionState.emit(XmppReconnectionState.RECONNECTING_ON_SMACK_ERROR)
        }
    }

    /**
     * The delay in seconds is not used, and the wait is reported as CONNECTING.
     */
    override fun reconnectingIn(seconds: Int) {
        coroutineScope.launch {
            xmppEventHandler.onConnectionStateChanged(ConnectionState.CONNECTING)
        }
    }

    override fun reconnectionFailed(exception: Exception?) {
        coroutineScope.launch {
            xmppEventHandler.onConnectionStateChanged(ConnectionState.DISCONNECTED)
        }
    }

    /**
     * When xmppConnection is null this does nothing, with no log and no retry. The new IO scope is
     * not tied to the lifecycle, and login runs only after connect returns.
     */
    fun connect(xmppUsername: String, xmppPassword: String) {
        xmppConnection?.let { connection ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    connection.connect()
                    connection.login(xmppUsername, xmppPassword)
                } catch (e: SmackException) {
                    onConnectFailed(e)
                } catch (e: IOException) {
                    onConnectFailed(e)
                } catch (e: XMPPException) {
                    onConnectFailed(e)
                } catch (e: InterruptedException) {
                    onConnectFailed(e)
                } catch (e: AssertionError) {
                    Logger.instance.error("Now we are trying to catch: $e")
                    Logger.instance.error("Error connecting to XMPP ${e.message}")
                    performPeriodicRetry()
                } catch (e: Exception) {
                    onConnectFailed(e)
                }
            }
        }
    }

    fun finishXmppConnection() {
        // The connection is captured before launching, so a connection assigned later is neither
        // disconnected nor cleared by this job.
        val connection = xmppConnection
        CoroutineScope(Dispatchers.IO).launch {
            try {
                connection?.disconnect()
                // The field is cleared only after disconnect returns, and only while it still holds
                // this connection; if disconnect throws, the old connection stays assigned.
                if (xmppConnection === connection) xmppConnection = null
            } catch (xmppException: Exception) {
                Logger.instance.error("XMPP Failure while disconnecting $xmppException")
            } catch (error: Error) {
                Logger.instance.error("XMPP error while disconnecting $error")
            }
        }
    }
}
