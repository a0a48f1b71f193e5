/*
 * Exercises XmppManagerImpl and XmppManager over real sockets. One MockWebServer answers token
 * requests over HTTP, and another upgrades to a web socket driven by Peer. All three tests share
 * one EventFlowHub, one in-memory storage and the process lifecycle scope. The first test signs in
 * and checks that an account event reaches the Xmpp event source. The second measures the retry
 * delays after failed connects on the main looper's clock, and the third checks that a connection
 * assigned while the old one is still closing is not cleared. awaitThat polls while idling the
 * main looper, because work launched in the lifecycle scope only runs when that looper is idled.
 */
package com.velnedex.ballybet.core.managers.xmpp

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.test.core.app.ApplicationProvider
import app.attribution.HeadersProvider
import app.config4.RemoteFeatureConfigurationProvider
import app.modules.ModuleConfigRegistry
import app.network.RetrofitProvider
import com.google.gson.Gson
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.features.network.retrofit.NetworkRequestFactoryImpl
import com.velnedex.ballybet.features.network.xmpp.XmppManagerImpl
import com.velnedex.ballybet.features.utils.utils.UrlUtils
import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import cookies.HeaderParser
import core.features.CoreFeatureDefaults
import encoding.JsonEncoding
import events.EventFlowHub
import events.EventSource
import events.RegistrationEvent
import events.SessionEvent
import com.velnedex.ballybet.features.network.xmpp.model.XmppReconnectionState
import http.HttpRequestService
import json.JsonConverter
import keyvalue.KeyValueStorage2
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import login.LoginStorage
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnection
import org.jivesoftware.smack.c2s.ModularXmppClientToServerConnectionConfiguration
import org.jivesoftware.smack.websocket.XmppWebSocketTransportModuleDescriptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reporting.NetworkErrorReporter
import sdk.localEnvironment
import storage.InMemoryStorage
import java.lang.reflect.Proxy
import java.net.URI
import java.time.Duration
import java.util.Base64
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class XmppManagerTest {
    /**
     * Serves the tokens fetched before each connect.
     */
    private val tokenServer = MockWebServer()
    private val xmppServer = MockWebServer()
    private val bus = EventFlowHub()
    private val storage = KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding())
    /**
     * lifecycleScope dispatches on the main thread, which under Robolectric only advances when the
     * main looper is idled.
     */
    private val scope = ProcessLifecycleOwner.get().lifecycleScope

    @After
    fun tearDown() {
        tokenServer.shutdown()
        xmppServer.shutdown()
    }

    /** A small XMPP peer over RFC 7395 web socket frames: PLAIN sign-in, resource binding, then account events on demand. */
    private inner class Peer : WebSocketListener() {
        /**
         * Every text frame the client sent, kept for the assertions; copy-on-write because the
         * socket thread adds while the test thread reads.
         */
        val frames = CopyOnWriteArrayList<String>()
        /**
         * Set from the server's socket thread and read by the test thread, hence volatile; used to
         * push stanzas to the client.
         */
        @Volatile var socket: WebSocket? = null
        /**
         * Decides which feature the next stream open offers: SASL PLAIN before sign-in, resource
         * binding after it.
         */
        private var authenticated = false

        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            frames += text
            when {
                // Each stream open gets an open reply, with an id taken from the frame count, plus
                // a features element; the client reopens the stream after SASL success, so that
                // second open is offered bind.
                text.startsWith("<open") -> {
                    webSocket.send("<open xmlns='urn:ietf:params:xml:ns:xmpp-framing' from='localhost' id='s${frames.size}' version='1.0'/>")
                    val feature = if (authenticated) "<bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'/>"
                    else "<mechanisms xmlns='urn:ietf:params:xml:ns:xmpp-sasl'><mechanism>PLAIN</mechanism></mechanisms>"
                    webSocket.send("<stream:features xmlns:stream='http://etherx.jabber.org/streams'>$feature</stream:features>")
                }
                // Any auth frame is accepted; its content is only checked by the test afterwards.
                text.startsWith("<auth") -> {
                    authenticated = true
                    webSocket.send("<success xmlns='urn:ietf:params:xml:ns:xmpp-sasl'/>")
                }
                text.contains("<bind") -> {
                    // Echoes the iq id so the client can match the result to its request, and
                    // binds the full JID 42@localhost/app.
                    val id = Regex("id=['\"]([^'\"]+)").find(text)!!.groupValues[1]
                    webSocket.send("<iq xmlns='jabber:client' type='result' id='$id'><bind xmlns='urn:ietf:params:xml:ns:xmpp-bind'><jid>42@localhost/app</jid></bind></iq>")
                }
            }
        }
    }

    private fun network(): NetworkRequestFactoryImpl {
        // localEnvironment points the base URLs at the token server.
        val environment = localEnvironment(tokenServer)
        // Map-returning methods give an empty header map; every other call returns an empty
        // string.
        val headers = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HeadersProvider::class.java)) { _, method, _ ->
            if (method.returnType == Map::class.java) emptyMap<String, String>() else ""
        } as HeadersProvider
        val service = RetrofitProvider(OkHttpClient(), Gson(), environment).getRetrofit().create(HttpRequestService::class.java)
        return NetworkRequestFactoryImpl(service, headers, JsonConverter(), environment, HeaderParser(),
            UrlUtils(ApplicationProvider.getApplicationContext()), NetworkErrorReporter())
    }

    /**
     * Only getMemberData answers, with a fixed MemberStorageEnvelope; every other LoginStorage
     * call returns null.
     */
    private val loginStorage = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(LoginStorage::class.java)) { _, method, _ ->
        if (method.name == "getMemberData") MemberStorageEnvelope(
            42, "1", null, "1", "Ann", null, 7, null, null, 1, true, false, false,
            PhoneNumberStorageEnvelope(1, "", ""), null, null, null, null,
        ) else null
    } as LoginStorage

    /**
     * Each call builds a fresh XmppManagerImpl wired to the shared bus and scope, with the core
     * feature defaults.
     */
    private fun impl() = XmppManagerImpl(
        xmppsupport.XmppConnectionHelper(), XmppEventHandlerImpl(bus, Gson()), xmppsupport.XmppEventGenerator(),
        network(), scope, RemoteFeatureConfigurationProvider(ModuleConfigRegistry(listOf(CoreFeatureDefaults.coreConfig))),
    )

    private fun manager(impl: XmppManagerImpl, chatPort: Int) = XmppManager(
        impl, network(), storage, loginStorage, scope,
        RemoteFeatureConfigurationProvider(ModuleConfigRegistry(listOf(CoreFeatureDefaults.coreConfig))),
    ).also {
        // Stores an Environment under the key environment before the manager is used; chatPort is
        // the only value the tests vary, and the retry test passes a closed port.
        storage.put(Environment("test", "site", "", "localhost", "", chatPort, "", "", Locale.US), "environment")
    }

    private fun awaitThat(condition: () -> Boolean) {
        // Polls for up to 15 seconds; each round drains the main looper so posted work runs, then
        // sleeps 20 ms so the socket threads can progress.
        val deadline = System.currentTimeMillis() + 15_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * The token response body is a JSON string whose content is an XML document that holds T.
     */
    private fun token() = MockResponse().setBody(Gson().toJson("<?xml version=\"1.0\"?>\n<T>abc</T>"))

    @Test
    fun anAccountEventFromTheLocalPeerReachesTheXmppChannelAfterSignIn() {
        val peer = Peer()
        // The first request to xmppServer is upgraded to a web socket served by peer.
        xmppServer.enqueue(MockResponse().withWebSocketUpgrade(peer))
        val received = CopyOnWriteArrayList<RegistrationEvent>()
        // Collects every registration event from the Xmpp source on the lifecycle scope.
        scope.launch { bus.flowFor(EventSource.Xmpp).collect { received += it } }
        // The connection as XmppManager configures it, over plain ws: to the local peer.
        val builder = ModularXmppClientToServerConnectionConfiguration.builder().setXmppDomain("localhost")
            .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible).setSendPresence(false)
        val transport = XmppWebSocketTransportModuleDescriptor.getBuilder(builder)
            .explicitlySetWebSocketEndpointAndDiscovery(URI("ws://localhost:${xmppServer.port}/ws"), false).build()
        // After removeAllModules, the web-socket transport added next is the only module the
        // configuration has.
        builder.removeAllModules()
        builder.addModule(transport)
        val impl = impl()
        // impl is registered as a listener of the connection it is handed, so the state changes it
        // reports come from this connection.
        impl.xmppConnection = ModularXmppClientToServerConnection(builder.build()).apply { addConnectionListener(impl) }

        // User 42 with this password string; the test later reads the same string back out of the
        // SASL frame.
        impl.connect("42", "<VENTURE>site</VENTURE><T>abc</T>")
        // AUTHENTICATED on the bus shows sign-in finished before the peer sends the event.
        awaitThat { RegistrationEvent.ConnectionStateChanged("AUTHENTICATED") in received }
        // The body is a JSON SessionEvent, addressed to the JID the peer bound.
        peer.socket!!.send("<message xmlns='jabber:client' to='42@localhost/app' from='localhost'><body>{\"eventType\":\"SessionReminderEvent\",\"reminderDuration\":\"PT30M\"}</body></message>")
        awaitThat { received.any { it is RegistrationEvent.Event } }

        val auth = peer.frames.first { it.startsWith("<auth") }
        // The Base64 text inside the auth element decodes to SASL PLAIN's authzid NUL authcid NUL
        // password: here an empty authzid, user 42, then the password passed to connect.
        val plain = String(Base64.getDecoder().decode(Regex(">([^<]+)<").find(auth)!!.groupValues[1]))
        assertEquals("\u000042\u0000<VENTURE>site</VENTURE><T>abc</T>", plain)
        // The configuration turned Smack's own initial presence off, so this presence comes from
        // the code under test.
        assertTrue(peer.frames.any { it.startsWith("<presence") })
        // single() requires exactly one account event to have arrived.
        val event = received.filterIsInstance<RegistrationEvent.Event>().single()
        assertEquals(SessionEvent(eventType = "SessionReminderEvent", reminderDuration = "PT30M"), Gson().fromJson(event.event, SessionEvent::class.java))
    }

    @Test
    fun eachFailedConnectWaitsTwiceAsLongAsTheOneBeforeIt() {
        // Nothing listens on the chat port, so every connect fails after a good token.
        repeat(3) { tokenServer.enqueue(token()) }
        // Starts a server only to learn a free port, then shuts it down so connects to that port
        // are refused.
        val closedPort = MockWebServer().run { start(); port.also { shutdown() } }
        val impl = impl()
        // When each periodic retry fires, on the looper's clock. Smack may also report the failed
        // connect as a closed connection; the extra attempt that starts is timed the same way.
        val fired = CopyOnWriteArrayList<Long>()
        scope.launch {
            // Records the looper clock each time the state turns to RECONNECT_PERIODICALLY.
            impl.reconnectionState.collect { if (it == XmppReconnectionState.RECONNECT_PERIODICALLY) fired += SystemClock.uptimeMillis() }
        }
        val clock = shadowOf(Looper.getMainLooper())
        // Waits until the looper's next scheduled task lies in the future, which means a delayed
        // retry has been posted.
        val awaitRetryScheduled = { awaitThat { clock.nextScheduledTaskTime.toMillis() > SystemClock.uptimeMillis() } }

        // start makes the first attempt: a token from the token server, then a socket connect
        // refused by the closed port.
        runBlocking { manager(impl, closedPort).start() }
        awaitRetryScheduled()
        // Retry times are measured from this moment.
        val firstFailure = SystemClock.uptimeMillis()
        // Advancing 30 s fires the first retry at +30; its failure schedules the next one 60 s
        // later, twice the first delay.
        clock.idleFor(Duration.ofSeconds(30))
        awaitRetryScheduled()
        // Idling 60 more seconds reaches +90 for the second retry; distinct() folds extra attempts
        // in the same second into one entry, so the list reads 30 then 90.
        clock.idleFor(Duration.ofSeconds(60))
        // In whole seconds: under load the looper's clock may already have moved a few ms on when
        // the first failure is read.
        assertEquals(listOf(30L, 90L), fired.map { Math.round((it - firstFailure) / 1000.0) }.distinct())
        // The first connect and at least one retry each fetched a token.
        assertTrue(tokenServer.requestCount >= 2)
    }

    @Test
    fun aConnectionAssignedWhileTheOldOneIsStillDisconnectingIsKept() {
        // Only the domain is set; neither connection is ever connected.
        val config = ModularXmppClientToServerConnectionConfiguration.builder().setXmppDomain("localhost").build()
        val impl = impl()
        val old = ModularXmppClientToServerConnection(config)
        val closed = CountDownLatch(1)
        // The latch is released once the old connection reports that it closed.
        old.addConnectionListener(object : ConnectionListener { override fun connectionClosed() = closed.countDown() })
        impl.xmppConnection = old
        val new = ModularXmppClientToServerConnection(config)
        // Smack's disconnect locks the connection, so the old one's disconnect is in flight while the new one is assigned.
        synchronized(old) {
            // Called while old is locked, so its disconnect cannot complete before the next line
            // assigns new.
            impl.finishXmppConnection()
            impl.xmppConnection = new
        }
        // Once the lock is released, the old connection must report closing within five seconds.
        assertTrue(closed.await(5, TimeUnit.SECONDS))
        // Leaves time for anything that runs after the close, so a late clearing of xmppConnection
        // would be caught.
        Thread.sleep(200)
        // Closing the old connection must neither replace nor clear the newer one.
        assertSame(new, impl.xmppConnection)
    }
}
