/*
 * Manages one Smack XMPP client-to-server connection over WebSocket and turns incoming headline
 * messages into broadcasts for this app. connect() builds a configuration, creates the connection,
 * connects and logs in, all inside one cold Rx Completable. The manager registers itself as the
 * connection's listener, so the lifecycle callbacks report each state change through
 * Xmpp.udpateXmppState. Once the connection is authenticated, it sends an available presence and
 * attaches a stanza listener. That listener parses each headline message's extension into a key
 * plus named params and broadcasts the result as an Intent. The connection field holds the most
 * recently created connection, which disconnect() closes.
 */
package com.velnedex.core.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.velnedex.core.R
import com.velnedex.core.legacy.network.model.XMPPConfiguration
import com.velnedex.core.managers.RemoteVentureConfigurationManager
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication

import io.reactivex.Completable
import io.reactivex.Observable

import java.io.IOException
import java.net.URI

import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnection
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionConfiguration
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.Presence
import org.jivesoftware.smack.packet.StandardExtensionElement
import org.jivesoftware.smack.packet.Stanza
import org.jivesoftware.smack.websocket.XmppWebSocketTransportModuleDescriptor

import uk.co.elrara.android.boilerplate.Boilerplate.logger

class XmppConnectionManager(private val context: Context) : ConnectionListener, ReconnectionListener {

    /**
     * CONNECTING is set when connect() is subscribed or a reconnect starts. CONNECTED and
     * AUTHENTICATED come from the listener callbacks, and DISCONNECTED comes from a failure or
     * close.
     */
    enum class ConnectionState {
        CONNECTED, AUTHENTICATED, CONNECTING, DISCONNECTING, DISCONNECTED
    }

    /**
     * Holds the wire names that getParamValue compares against the text of each param-key element.
     */
    private enum class XmppParamKey(val value: String) {
        PARAM_ALLOWANCE_IN_MINS("allowanceInMins"),
        PARAM_NEXT_PERIOD_START_TIME("nextPeriodStartTime"),
        PARAM_COOL_OFF_END_TIME("coolOffEndTime"),
        PARAM_SPENDING_ALLOWANCE("allowance"),
        PARAM_TOTAL_SPENT("totalSpent"),
        PARAM_WAGER_AMOUNT("currentWagerAmount"),
        PARAM_LOGIN_ID("loginId")
    }

    sealed class XmppMessageKey {
        /**
         * A new value is read from remote config on each instantiation, falling back to the
         * literal if the config or key is null. Because generateIntent creates an instance per
         * message, a changed remote key takes effect on the next message.
         */
        class ConcurrentLogoutEvent : XmppMessageKey() {
            val value: String =
                RemoteVentureConfigurationManager.xmppRemoteConfigKeys?.concurrentLoginDetected
                    ?: "ConcurrentLogoutEvent"
        }
    }

    companion object {

        /**
         * Intents using this action are limited to this app's package in generateIntent.
         */
        const val ACTION_XMPP_NEW_MESSAGE = "com.velnedex.casino_android.xmpp.newmessage"
        const val KEY_XMPP_EVENT = "Xmpp message body"
        const val KEY_XMPP_TYPE = "Xmpp message type"

        /**
         * The expected payload is the first extension, then params, then repeated param elements,
         * each holding a param-key and a param-value.
         */
        private const val XML_ELEMENT_PARAMS = "params"
        private const val XML_ELEMENT_PARAM = "param"
        private const val XML_ELEMENT_PARAM_KEY = "param-key"
        private const val XML_ELEMENT_PARAM_VALUE = "param-value"
    }

    private var uiThreadMessageReceiver: BroadcastReceiver? = null

    /**
     * Overwritten each time createNewConnection emits, so disconnect() only closes the latest
     * connection.
     */
    private var connection: ModularXmppClientToServerConnection? = null

    /**
     * Read once when the manager is constructed, so a later change to the stored member id needs a
     * new manager.
     */
    private val username: String = SharedPreferenceManager.memberId.get(0).toInt().toString()

    /**
     * Fallback XMPP domain, used when remote config supplies no WebSocket host.
     */
    private val serviceName: String = CoreApplication.configuration.environment().chatUrl

    @Throws(IOException::class, XMPPException::class, SmackException::class)
    internal fun connect(securityToken: String): Completable {
        // Nothing runs until the caller subscribes. The steps then run in order: config,
        // connection, connect(), login. A failure at any step logs the error and sets
        // DISCONNECTED.
        return createNewConnection()
            .flatMapCompletable { connection ->
                Completable.fromCallable {
                    logger.d(this, "Connecting to XMPP server")
                    // This is a blocking network call on whatever scheduler the subscriber uses.
                    connection.connect()
                }.andThen(getLoginObservable(connection, securityToken))
                    .doOnSubscribe { Xmpp.udpateXmppState(ConnectionState.CONNECTING) }
                    .doOnError { e ->
                        logger.e(this, e, "An error occurred while trying to connect to XMPP")
                        Xmpp.udpateXmppState(ConnectionState.DISCONNECTED)
                    }
            }
    }

    private fun createNewConnection(): Observable<ModularXmppClientToServerConnection> {
        return observeConfiguration()
            .doOnSubscribe { logger.d(this, "Creating a new XMPP connection") }
            .map { config ->
                ModularXmppClientToServerConnection(config).apply {
                    // The listener is added before connect() runs, so connected() and
                    // authenticated() fire for this connection.
                    addConnectionListener(this@XmppConnectionManager)
                    connection = this
                }
            }
    }


    private fun observeConfiguration(): Observable<ModularXmppClientToServerConnectionConfiguration> {
        // fromCallable defers reading the remote config until subscription, so each connect() uses
        // the current values.
        return Observable.fromCallable {
            val builder = ModularXmppClientToServerConnectionConfiguration.builder()
            with(builder) {
                // With ifpossible, TLS is used if the server offers it; otherwise the connection
                // proceeds without it.
                setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                setKeystoreType(null)
                setCompressionEnabled(true)
                // Automatic presence is off because authenticated() sends its own presence with a
                // set priority and mode.
                setSendPresence(false)
            }

            val xmppWebSocketConfig = RemoteVentureConfigurationManager.xmppWebSocketConfig
            val hostUrl = xmppWebSocketConfig?.hostUrl ?: serviceName
            val endpoint = webSocketEndpointBuilder(xmppWebSocketConfig)
            val xmppWebSocketTransportModuleDescriptor =
                XmppWebSocketTransportModuleDescriptor.getBuilder(builder)
                    .apply {
                        builder.setXmppDomain(hostUrl)
                        // The second argument, false, turns off endpoint discovery, so only this
                        // explicit URI is tried.
                        explicitlySetWebSocketEndpointAndDiscovery(URI(endpoint), false)
                        disableImplicitWebsocketEndpoint()
                    }
                    .build()

            builder.apply {
                // Clearing the default modules leaves the WebSocket transport as the only way to
                // connect.
                removeAllModules()
                addModule(xmppWebSocketTransportModuleDescriptor)
                setHost("wss://$hostUrl")
            }.build()
        }
    }

    private fun webSocketEndpointBuilder(configuration: XMPPConfiguration?): String {
        val hostUrl = configuration?.hostUrl
        val port = configuration?.port

        return if (hostUrl != null && port != null) {
            "wss://$hostUrl:${port}/ws"
        } else {
            "wss://$serviceName:${CoreApplication.configuration.environment().webSocketChatPort}/ws"
        }
    }

    private fun getLoginObservable(
        connection: ModularXmppClientToServerConnection,
        securityToken: String
    ): Completable {
        return Completable.fromCallable {
            logger.d(this, "Logging in XMPP server")
            // Logs in with the username fixed at construction and a password built from the token.
            connection.login(username, createPassword(securityToken))
        }
    }


    /**
     * State is not updated here; the connectionClosed callback reports DISCONNECTED.
     */
    fun disconnect() {
        connection?.disconnect()
        uiThreadMessageReceiver?.let {
            context.unregisterReceiver(it)
            uiThreadMessageReceiver = null
        }
    }

    private fun initListener(connection: XMPPConnection) {
        logger.d(this, "Initialising XMPP listener")
        // The listener is added on every authenticated() callback. It runs on a Smack thread and
        // sends one broadcast per matching stanza.
        connection.addAsyncStanzaListener({ stanza ->
            logger.d(this, "Received XMPP stanza: $stanza")
            context.sendBroadcast(generateIntent(stanza))
        }) { stanza ->
            stanza is Message && stanza.type == Message.Type.headline
        }
    }

    /**
     * Generate an intent to be broadcast.
     */
    private fun generateIntent(stanza: Stanza?): Intent {
        // Returns an empty string for a null stanza, so none of the branches below match.
        val key = getKey(stanza)
        val intent = Intent(ACTION_XMPP_NEW_MESSAGE).apply {
            setPackage(context.packageName)
        }

        intent.putExtra(KEY_XMPP_TYPE, key)
        intent.apply {

            // A key that matches no branch yields an intent that carries only the type extra.
            when (key) {
                "SessionLimitBlockedEvent", "SessionLimitExceededEvent" -> {
                    // Both session-limit keys share one shape: the cool-off end time goes in the
                    // first positional argument, plus the allowance in minutes.
                    val xmppEvent = XMPPEvent(
                        getParamValue(
                            stanza,
                            XmppParamKey.PARAM_COOL_OFF_END_TIME
                        ),
                        timeAllowance = getParamValue(
                            stanza,
                            XmppParamKey.PARAM_ALLOWANCE_IN_MINS
                        ),
                    )
                    putExtra(KEY_XMPP_EVENT, xmppEvent)
                }

                "SpendingLimitExceededEvent" -> {
                    // Here the first positional slot carries the next period start time instead,
                    // along with the spending figures.
                    val xmppEvent = XMPPEvent(
                        getParamValue(
                            stanza,
                            XmppParamKey.PARAM_NEXT_PERIOD_START_TIME
                        ),
                        amountAllowance = getParamValue(
                            stanza,
                            XmppParamKey.PARAM_SPENDING_ALLOWANCE
                        ),
                        totalSpent = getParamValue(stanza, XmppParamKey.PARAM_TOTAL_SPENT),
                        wagerAmount = getParamValue(stanza, XmppParamKey.PARAM_WAGER_AMOUNT),
                    )
                    putExtra(KEY_XMPP_EVENT, xmppEvent)
                }

                // This branch is a runtime expression, not a constant, so it is checked after the
                // string literals above.
                XmppMessageKey.ConcurrentLogoutEvent().value -> {
                    val xmppEvent = XMPPEvent(loginId = getParamValue(
                        stanza,
                        XmppParamKey.PARAM_LOGIN_ID
                    ))
                    putExtra(KEY_XMPP_EVENT, xmppEvent)
                }

                "message-immediate" -> {
                    // The payload is the value of the first param, whatever its key is.
                    val payload = getPayload(stanza)
                    payload?.let {
                        logger.d(this@XmppConnectionManager, "Received XMPP stanza payload: $it")
                        // This is the same intent object as the apply receiver; it is named
                        // explicitly because this branch refers to the outer class.
                        intent.putExtra(KEY_XMPP_EVENT, payload)
                    }
                }
            }
        }

        return intent
    }

    /**
     * Returns the value based on the key (see [XmppParamKey]).
     */
    private fun getParamValue(stanza: Stanza?, key: XmppParamKey): String? {
        // Searches the params for one whose param-key text equals key.value. It returns null if
        // the stanza is null, no param matches, or the match has no value element.
        return stanza?.let {
            val paramsElement = (it.extensions.firstOrNull() as StandardExtensionElement)
                .getFirstElement(XML_ELEMENT_PARAMS)

            paramsElement.getElements(XML_ELEMENT_PARAM)
                .find { paramElements ->
                    paramElements.getFirstElement(XML_ELEMENT_PARAM_KEY).text == key.value
                }
                ?.let {
                    it.getFirstElement(XML_ELEMENT_PARAM_VALUE)
                }?.text
        }
    }

    private fun getKey(stanza: Stanza?): String {
        // Reads the text of the first child element of the first extension.
        val extension = stanza?.let { it.extensions[0] as StandardExtensionElement }
        return extension?.let {
            (it.elements[0] as StandardExtensionElement).text
        }.orEmpty()
    }

    /**
     * Returns the payload of the message.
     */
    private fun getPayload(stanza: Stanza?): String? {
        // Every step is null-tolerant, so a missing params or param element yields null, and no
        // payload extra is added.
        val extension = stanza?.let { it.extensions[0] as StandardExtensionElement }
        val paramsElement = extension?.getFirstElement(XML_ELEMENT_PARAMS)

        val paramElement = paramsElement?.getFirstElement(XML_ELEMENT_PARAM)
        return paramElement?.getFirstElement(XML_ELEMENT_PARAM_VALUE)?.text
    }

    /**
     * Fires once the transport is connected but before login.
     */
    override fun connected(connection: XMPPConnection) {
        logger.d(this, "XMPP connection established")
        Xmpp.udpateXmppState(ConnectionState.CONNECTED)
    }

    override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
        logger.d(this, "XMPP connection authenticated")
        Xmpp.udpateXmppState(ConnectionState.AUTHENTICATED)
        // Presence must be sent manually because setSendPresence(false) is set. It announces the
        // status available with priority 1.
        connection.sendStanza(
            connection.stanzaFactory.buildPresenceStanza()
                .ofType(Presence.Type.available).setStatus("available").setPriority(1)
                .setMode(Presence.Mode.available).build()
        )
        // Messages are listened for only after authentication, so nothing is broadcast before
        // login completes.
        initListener(connection)
    }

    override fun connectionClosed() {
        logger.d(this, "XMPP connection closed")
        Xmpp.udpateXmppState(ConnectionState.DISCONNECTED)
    }

    override fun connectionClosedOnError(e: Exception) {
        Xmpp.udpateXmppState(ConnectionState.DISCONNECTED)
    }

    /**
     * Announces CONNECTING as soon as a reconnect is scheduled, whatever the delay.
     */
    override fun reconnectingIn(seconds: Int) {
        logger.d(this, "XMPP reconnection started")
        Xmpp.udpateXmppState(ConnectionState.CONNECTING)
    }

    override fun reconnectionFailed(e: Exception) {
        logger.e(this, e, "XMPP reconnection failed with error")
        Xmpp.udpateXmppState(ConnectionState.DISCONNECTED)
    }

    /**
     * Wraps the venture name from resources in VENTURE tags and appends the token.
     */
    private fun createPassword(securityToken: String): String {
        val password = "<VENTURE>" +
            context.resources.getString(R.string.xmpp_password_venture_name_token) +
            "</VENTURE>" + securityToken
        // Strips every newline, including any inside the token. For example, ab\ncd becomes abcd.
        return password.replace("\n", "")
    }
}
