/*
 * Stand-in for Smack's websocket transport (smack-websocket), which no registry serves. It carries
 * the XMPP stream over one OkHttp web socket with RFC 7395 framing: an <open/> and <close/> frame in
 * place of the stream tags, and one top-level element per text frame.
 */
package org.jivesoftware.smack.websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.SmackFuture
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnection
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionModule
import org.jivesoftware.smack.c2s.XmppClientToServerTransport
import org.jivesoftware.smack.c2s.internal.ModularXmppClientToServerConnectionInternal
import org.jivesoftware.smack.c2s.internal.WalkStateGraphContext
import org.jivesoftware.smack.fsm.State
import org.jivesoftware.smack.fsm.StateDescriptor
import org.jivesoftware.smack.fsm.StateTransitionResult
import org.jivesoftware.smack.packet.StreamClose
import org.jivesoftware.smack.packet.StreamOpen
import org.jivesoftware.smack.packet.XmlEnvironment
import org.jivesoftware.smack.util.PacketParserUtils
import java.io.IOException
import java.net.URI
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLSession

class XmppWebSocketTransportModule(
    descriptor: XmppWebSocketTransportModuleDescriptor,
    connectionInternal: ModularXmppClientToServerConnectionInternal,
) : ModularXmppClientToServerConnectionModule<XmppWebSocketTransportModuleDescriptor>(descriptor, connectionInternal) {

    private val client = OkHttpClient()
    private val transport = WebSocketTransport()

    override fun getTransport(): XmppClientToServerTransport = transport

    /** Opens the web socket after the endpoint lookup, then waits for the server's stream features. */
    class EstablishingWebSocketConnectionStateDescriptor :
        StateDescriptor(EstablishingWebSocketConnectionState::class.java, "RFC 7395") {
        init {
            addPredeccessor(ModularXmppClientToServerConnection.LookupRemoteConnectionEndpointsStateDescriptor::class.java)
            addSuccessor(ModularXmppClientToServerConnection.ConnectedButUnauthenticatedStateDescriptor::class.java)
        }

        override fun constructState(connectionInternal: ModularXmppClientToServerConnectionInternal): State {
            val module: XmppWebSocketTransportModule =
                connectionInternal.connection.getConnectionModuleFor(XmppWebSocketTransportModuleDescriptor::class.java)
            return module.EstablishingWebSocketConnectionState(this, connectionInternal)
        }
    }

    inner class EstablishingWebSocketConnectionState(
        descriptor: StateDescriptor,
        connectionInternal: ModularXmppClientToServerConnectionInternal,
    ) : State(descriptor, connectionInternal) {
        override fun transitionInto(walkStateGraphContext: WalkStateGraphContext): StateTransitionResult.AttemptResult {
            val endpoint = moduleDescriptor.endpoint ?: throw SmackException.SmackMessageException("No web socket endpoint set")
            transport.open(endpoint)
            connectionInternal.setTransport(transport)
            connectionInternal.newStreamOpenWaitForFeaturesSequence("stream features after the web socket opened")
            return StateTransitionResult.Success("Web socket to $endpoint open")
        }
    }

    inner class WebSocketTransport : XmppClientToServerTransport(connectionInternal) {
        @Volatile
        private var webSocket: WebSocket? = null
        private var endpoint: URI? = null

        fun open(endpoint: URI) {
            this.endpoint = endpoint
            val opened = CountDownLatch(1)
            var failure: Throwable? = null
            val request = Request.Builder().url(endpoint.toString()).header("Sec-WebSocket-Protocol", "xmpp").build()
            val socket = client.newWebSocket(request, object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) = opened.countDown()

                override fun onMessage(webSocket: WebSocket, text: String) = received(text)

                override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                    if (opened.count > 0) {
                        failure = t
                        opened.countDown()
                    } else if (this@WebSocketTransport.webSocket === webSocket) {
                        this@WebSocketTransport.webSocket = null
                        connectionInternal.notifyConnectionError(if (t is Exception) t else IOException(t))
                    }
                }
            })
            if (!opened.await(connectionInternal.connection.replyTimeout, TimeUnit.MILLISECONDS)) {
                socket.cancel()
                throw IOException("No answer from $endpoint")
            }
            failure?.let { throw IOException("Web socket to $endpoint failed", it) }
            webSocket = socket
        }

        private fun received(text: String) {
            val frame = text.trim()
            try {
                when {
                    // The connection reads the stream's attributes from a jabber:client stream tag.
                    frame.startsWith("<open") -> connectionInternal.onStreamOpen(
                        PacketParserUtils.getParserFor(
                            frame.replace(Regex("xmlns=(['\"])[^'\"]*\\1"), "").replaceFirst("<open", STREAM_TAG.dropLast(1))
                                .replace(Regex("/>$"), ">")
                        )
                    )
                    frame.startsWith("<close") -> connectionInternal.onStreamClosed()
                    // The connection skips one enclosing stream tag before the element it parses.
                    else -> connectionInternal.parseAndProcessElement("$STREAM_TAG$frame")
                }
            } catch (e: Exception) {
                connectionInternal.notifyConnectionError(e)
            }
        }

        override fun resetDiscoveredConnectionEndpoints() = Unit

        override fun lookupConnectionEndpoints(): List<SmackFuture<LookupConnectionEndpointsResult, Exception>> =
            listOf(SmackFuture.from(object : LookupConnectionEndpointsSuccess {}))

        override fun loadConnectionEndpoints(lookupConnectionEndpointsSuccess: LookupConnectionEndpointsSuccess) = Unit

        override fun afterFiltersClosed() = Unit

        override fun disconnect() {
            webSocket?.close(1000, null)
            webSocket = null
        }

        @Synchronized
        override fun notifyAboutNewOutgoingElements() {
            val socket = webSocket ?: return
            while (true) {
                val element = connectionInternal.outgoingElementsQueue.poll() ?: break
                val frame = when (element) {
                    is StreamOpen ->
                        "<open xmlns='$FRAMING' to='${connectionInternal.connection.xmppServiceDomain}' version='1.0'/>"
                    is StreamClose -> "<close xmlns='$FRAMING'/>"
                    else -> element.toXML(XmlEnvironment.EMPTY).toString()
                }
                socket.send(frame)
                connectionInternal.fireFirstLevelElementSendListeners(element)
            }
        }

        override fun getSslSession(): SSLSession? = null

        override fun isConnected(): Boolean = webSocket != null

        override fun isTransportSecured(): Boolean = endpoint?.scheme == "wss"

        override fun getStats(): Stats = object : Stats() {}
    }

    private companion object {
        const val FRAMING = "urn:ietf:params:xml:ns:xmpp-framing"
        const val STREAM_TAG = "<stream:stream xmlns='jabber:client' xmlns:stream='http://etherx.jabber.org/streams'>"
    }
}
