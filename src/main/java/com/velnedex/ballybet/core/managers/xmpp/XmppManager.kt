/*
 * Fetches a chat token over HTTP, builds a Smack connection that uses only the websocket transport
 * from stored environment and member data, and hands it to XmppManagerImpl to log in. start()
 * makes one attempt directly and also launches a collector that makes a new attempt on every
 * reconnection-state emission. stop() cancels that collector and ends the connection. A failed
 * attempt sets reconnectRequired and, for some states, asks the manager to retry periodically.
 */
package com.velnedex.ballybet.core.managers.xmpp

import androidx.lifecycle.LifecycleCoroutineScope
import network.client.NetworkClient
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.network.model.RequestType
import com.velnedex.ballybet.features.network.xmpp.XmppManagerImpl
import com.velnedex.ballybet.features.network.xmpp.model.XmppReconnectionState
import kotlinx.coroutines.Job
import app.config4.RemoteFeatureConfigurationProvider
import network.client.RequestParams
import kotlinx.coroutines.launch
import login.LoginStorage
import network.NetworkRequestInfo
import network.NetworkResult
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnection
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionConfiguration
import org.jivesoftware.smack.websocket.XmppWebSocketTransportModuleDescriptor
import keyvalue.KeyValueStorage
import java.net.URI

class XmppManager(
    private val manager: XmppManagerImpl,
    private val network: NetworkClient,
    private val storage: KeyValueStorage,
    private val loginStorage: LoginStorage,
    private val coroutineScope: LifecycleCoroutineScope,
    private val remoteConfigProvider: RemoteFeatureConfigurationProvider
) {
    /**
     * Reset to false just before a connection is built, and set true whenever the token or
     * required data is missing.
     */
    var reconnectRequired = false

    /**
     * Holds the collector launched by start(), so that stop() can cancel it and no further state
     * changes start attempts.
     */
    private var retryJob: Job? = null

    suspend fun start() {
        // The collector runs on its own in the lifecycle scope, while start() suspends through the
        // first attempt below.
        retryJob = coroutineScope.launch {
            manager.reconnectionState.collect {
                startXmppConnection(it)
            }
        }
        startXmppConnection(XmppReconnectionState.NOT_RECONNECTING)
    }

    /** Ends the reconnect collector and the connection, as a logout asks. */
    fun stop() {
        retryJob?.cancel()
        // Cleared so that a later start() stores a fresh job.
        retryJob = null
        manager.finishXmppConnection()
    }

    /**
     * Each call is a full attempt. It fetches a token, reads environment and member data, then
     * either builds a new connection that replaces manager.xmppConnection or falls to the retry
     * branch.
     */
    suspend fun startXmppConnection(xmppReconnectionState: XmppReconnectionState) {
        val environment = storage.get<Environment>("environment")
        val memberStorage = loginStorage.memberData
        // The excite flag picks the token endpoint here and is read again below to pick the token
        // format passed to connect.
        val path = if (remoteConfigProvider.isExciteEnabled()) {
            "api/excite/v2/session/id-token?client_id=android&scope=chat"
        } else {
            "api/chat/security-token"
        }
        val request = NetworkRequestInfo(
            requestType = RequestType.GET,
            queryParams = null,
            headerMap = RequestParams.createParamsMap(
                RequestType.GET,
                "method"
            ),
            body = null
        )
        // An Error result maps to null and a Success result to its data, and a null token sends
        // control to the retry branch.
        val token = network.sendTyped<String>(
            url = path,
            requestInfo = request,
            responseType = String::class.java,
            headers = hashMapOf("session-id" to (loginStorage.getCookieSessionId() ?: ""))
        ).response.let { response ->
            when (response) {
                is NetworkResult.Error -> null
                is NetworkResult.Success -> response.data
            }
        }
        // The elvis branch also runs when environment or member data is null, because the nested
        // lets then yield null.
        token?.let { securityToken ->
            environment?.let { env ->
                memberStorage?.let { mStorage ->
                    reconnectRequired = false
                    val domain = env.chatUrl ?: ""
                    val memberId = mStorage.id.toString()
                    val ventureName = env.websiteName ?: ""
                    val excite = remoteConfigProvider.isExciteEnabled()
                    // The endpoint is the chat domain and chatPort with a fixed /ws path.
                    val url = "wss://$domain:${env.chatPort}/ws"
                    val builder = ModularXmppClientToServerConnectionConfiguration.builder().apply {
                        setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
                        setKeystoreType(null)
                        setCompressionEnabled(true)
                        setSendPresence(false)
                    }
                    // The transport builder is taken from the connection builder, so it is
                    // obtained and built before the modules are removed.
                    val transportBuilder = XmppWebSocketTransportModuleDescriptor.getBuilder(builder)
                    builder.setXmppDomain(domain)
                    // With discovery off and the implicit endpoint disabled, only this URI is
                    // used.
                    transportBuilder.explicitlySetWebSocketEndpointAndDiscovery(URI(url), false)
                    transportBuilder.disableImplicitWebsocketEndpoint()
                    val transport = transportBuilder.build()
                    // Clearing all modules and then adding the built transport leaves the
                    // websocket transport as the only module.
                    builder.removeAllModules()
                    builder.addModule(transport)
                    builder.setHost("wss://$domain")
                    val configuration = builder.build()
                    val connection = ModularXmppClientToServerConnection(configuration)
                    // The manager is registered as listener and given the connection before
                    // connect is called, so it receives that connection's events.
                    connection.addConnectionListener(manager)
                    manager.xmppConnection = connection
                    // Excite tokens are passed as they are, while other tokens are unwrapped and
                    // prefixed.
                    if (excite) {
                        manager.connect(memberId, securityToken)
                    } else {
                        // Drops everything up to and including the first "?>", so "<?xml
                        // version=\"1.0\"?>\n<t>a</t>" becomes "<t>a</t>".
                        val xmlToken = if (securityToken.contains("?>")) {
                            securityToken.substring(securityToken.indexOf("?>") + 2).replace("\n", "")
                        } else {
                            securityToken
                        }
                        // With websiteName "V", the token "<t>a</t>" becomes
                        // "<VENTURE>V</VENTURE><t>a</t>", and newlines are removed from the joined
                        // text.
                        val nestedXmlToken = "<VENTURE>$ventureName</VENTURE>$xmlToken".replace("\n", "")
                        manager.connect(memberId, nestedXmlToken)
                    }
                }
            }
        } ?: run {
            // Records that this attempt made no connection.
            reconnectRequired = true
            // Only the reconnection states at positions 0 and 3 trigger a reconnect
            val ordinal = xmppReconnectionState.ordinal
            if (ordinal == 0 || ordinal == 3) {
                manager.performPeriodicRetry()
            }
        }
    }
}
