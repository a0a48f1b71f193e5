/*
 * Starts the casino activity against a local server. Its dispatcher serves the lobby's categories,
 * configs and one bingo section, and upgrades /bingo to a WebSocket driven by `feed`. The
 * environment stored before start points both bingo feed URLs at that socket. The room's tile
 * carries stream "room1", which the feed's subscription reply fills with 42 players. The tests
 * poll the lobby's Compose semantics until a text appears or a condition holds. The CASINO feature
 * is switched on in start() and off again after each test.
 */
package com.velnedex.ballybet.casino.lobby.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import com.google.gson.JsonParser
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lobby's bingo section: its rooms' tiles, each with its room's live data from the bingo feed's (local) socket. */
@RunWith(RobolectricTestRunner::class)
class BingoLobbyTest {
    /**
     * A getter, so each read asks the current application for its component.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    /** The channels the bingo feed got, and whether its socket closed. */
    private val channels = CopyOnWriteArrayList<String>()
    /**
     * Volatile because the socket's callbacks set it on their own thread while the test thread
     * polls it.
     */
    @Volatile private var closed = false

    /** The bingo feed: it takes the handshake, and answers the lobby's subscription with the rooms. */
    private val feed = object : WebSocketListener() {
        // One message may carry several requests as a JSON array. Each element's channel is
        // recorded and then answered, and a channel not listed gets no reply.
        override fun onMessage(webSocket: WebSocket, text: String) {
            JsonParser.parseString(text).asJsonArray.map { it.asJsonObject["channel"].asString }.forEach { channel ->
                channels += channel
                // The subscribe reply describes room1 with noPlayers 42, which is the "42" the
                // tests wait to see on the tile.
                when (channel) {
                    "/meta/disconnect" -> webSocket.send("""[{"channel":"/meta/disconnect","successful":true}]""")
                    "/meta/handshake" -> webSocket.send("""[{"channel":"/meta/handshake","successful":true,"clientId":"c1"}]""")
                    "/meta/subscribe" -> webSocket.send(
                        """[{"channel":"/bingo/lobby/v1","data":{"bingoLobbyInfoResource":{"streams":[
                            {"streamName":"room1","noPlayers":42,"costPerCard":{"1":0.1},"lineAndFullHouseTotal":{"1":25.0},"linkGame":false,"allWinner":false}]}}}]"""
                    )
                }
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            // Set before replying, so a test that sees `closed` knows the client started closing.
            closed = true
            // Answers the client's close with the normal code 1000, which completes the closing
            // handshake.
            webSocket.close(1000, null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = Unit
    }

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Matches on the whole path, so a query string would miss. Any other path, including
            // an unlisted config, gets a 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Bingo rooms","sectionId":"b1","name":"bingo","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                    "games":[{"name":"roomgame","title":"Room","webComponentData":{"name":"bingo-tile","location":"lobby","attributes":{"covercolor":"rgb(1,2,3)","stream":"room1"}}}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"}]""")
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[{"x":10,"y":20}]}]}""")
                "/bingo" -> MockResponse().withWebSocketUpgrade(feed)
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    /**
     * Supplies the activity start and the settle step used by every test here.
     */
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() {
        // Turns the feature back off, since start() sets it on the same component's registry.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO] = false
        server.shutdown()
    }

    @Test
    fun `a bingo room's tile shows the room's players from the feed`() {
        val activity = start()
        awaitText(activity, "Bingo rooms")
        // The players' count only reaches the tile through the socket's subscription reply.
        awaitText(activity, "42")
    }

    @Test
    fun `leaving the lobby lets the rooms' feed go`() {
        val activity = start()
        awaitText(activity, "42")
        // The room's tile (after the menu's category) opens its game's information page.
        nodes(activity).last { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()

        // The label is empty and serves only the error message. The wait ends when the feed has
        // seen a disconnect and its socket has been closed.
        awaitText(activity, "") { "/meta/disconnect" in channels && closed }
    }

    private fun start(): CasinoActivity {
        // Set before the activity starts.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO] = true
        val base = server.url("/").toString().trimEnd('/')
        val feedUrl = server.url("/bingo").toString().replaceFirst("http", "ws")
        // Stored under the key "environment" before start, with both bingo feed URLs set to the
        // local socket.
        component.storageProvider.get().put(
            Environment("test", "site", base, "", base, 0, "", "", Locale.UK, bingoLoggedIn = feedUrl, bingoLoggedOut = feedUrl, ventureId = "v1"),
            "environment",
        )
        val activity = casino.start()
        // The lobby must be the first destination, or the polling below would look at the wrong
        // page.
        assertEquals(R.id.casino_lobby, activity.navController.currentDestination?.id)
        return activity
    }

    /** Lets the page settle (the main looper's work, then a layout pass) until it shows [label], or until [done]. */
    private fun awaitText(activity: CasinoActivity, label: String, done: () -> Boolean = { texts(activity).contains(label) }) {
        // A 20-second wall-clock limit. Each round settles, asks each Compose root for layout,
        // settles again, and then checks.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            composeRoots(activity.window.decorView).forEach { it.view.requestLayout() }
            casino.settle()
            if (done()) return
            Thread.sleep(10)
        }
        // On timeout, the error lists the visible texts and the channels the feed received, so the
        // test shows how far it got.
        error("no $label in the lobby: ${texts(activity)}, the feed got $channels")
    }

    /**
     * Only LobbyFragments that still have a view are searched; requireView would throw for one
     * whose view is gone after navigating away.
     */
    private fun nodes(activity: CasinoActivity) = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().filter { it.view != null }.flatMap { composeRoots(it.requireView()) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Each node's text list is flattened; a node with no text adds nothing.
     */
    private fun texts(activity: CasinoActivity) = nodes(activity).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    /**
     * Depth-first: a Compose root is returned without searching inside it, and a view that is
     * neither a root nor a group yields an empty list.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
