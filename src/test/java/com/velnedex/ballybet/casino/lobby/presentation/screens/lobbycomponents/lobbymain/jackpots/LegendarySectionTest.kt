/*
 * Runs the lobby on the Robolectric casino activity with the legendary jackpots flag on or off and
 * the session set to loading. It uses a local server that serves a legendary section, a grid
 * section and a jackpot feed that can be switched to fail. start() writes the Environment, the
 * flag and the session before it launches the activity. texts() reads every Compose text under the
 * lobby fragment, and awaitText() polls it. tearDown() turns the flag back off after each test.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A signed-in member's lobby shows the legendary jackpot section (its tiers and total from the local server) only while its flag is on. */
@RunWith(RobolectricTestRunner::class)
class LegendarySectionTest {
    /**
     * Read by the dispatcher on every jackpot request; a test has to set it before start() for the
     * lobby's first load to see the failure.
     */
    private var jackpotsFeedUp = true
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The currency query is cut off before matching, so
            // /api/jackpots/ExtraDataKeyCurrency?currency=X hits the jackpot route.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!.substringBefore("?currency=")) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Legendary","sectionId":"lg","name":"lg","hasGames":true,"layout":{"type":"legendary-jackpots",
                        "show":{"visible":true,"fallbackVisible":true},"carousel":{}},"games":[{"name":"starburst","title":"Starburst"}]},
                        {"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                        "games":[{"name":"moolah","title":"Mega Moolah"}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"}]""")
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[]}]}""")
                // The legendary group: its tiers and its total won
                "/api/jackpots/ExtraDataKeyCurrency" -> if (!jackpotsFeedUp) MockResponse().setResponseCode(500) else MockResponse().setBody(
                    """{"details":{"count":3,"amount":98765.4,"entries":[{"id":"LEGENDARY","name":"Legendary","amount":7777},
                        {"id":"GRAND","name":"Grand","amount":555}]}}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()
    /**
     * A getter, so each use fetches the application's component again rather than holding one from
     * construction.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @After
    fun tearDown() {
        server.shutdown()
        // Resets LEGENDARY_JACKPOTS to off, whatever value start() gave it, so the flag is off
        // again once the test ends.
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.LEGENDARY_JACKPOTS, false)
    }

    @Test
    fun `with its flag on, the legendary section shows its tiers' amounts and the group's total`() {
        val activity = start(legendary = true)

        // 7777 is the LEGENDARY tier's amount, drawn as 7,777.00; the GRAND tier's 555 is not
        // checked.
        awaitText(activity) { it.endsWith("7,777.00") }
        // The total is the feed's details amount, 98765.4, drawn as 98,765.40. It differs from the
        // tiers' sum of 8332 (7777 + 555), so this shows that the total is not added up from the
        // tiers.
        awaitText(activity) { it.startsWith("Total Won: ") && it.endsWith("98,765.40") }
    }

    @Test
    fun `with its flag off, the legendary section draws nothing`() {
        val activity = start(legendary = false)

        // The next section is drawn, the legendary one keeps an empty slot.
        awaitText(activity) { it == "Top games" }
        // Neither a total nor "Select A Game" may appear. texts() runs twice: once for the message
        // shown on failure and once for the check.
        assertFalse(texts(activity).toString(), texts(activity).any { it.startsWith("Total Won") || it == "Select A Game" })
    }

    @Test
    fun `without the jackpot feed, the legendary section still shows, with a total of nothing`() {
        // Set before start(), so the jackpot route answers 500 from the very first request.
        jackpotsFeedUp = false
        val activity = start(legendary = true)

        // With the feed down, the total still shows and ends in 0.00.
        awaitText(activity) { it.startsWith("Total Won: ") && it.endsWith("0.00") }
    }

    /**
     * The environment, flag and session are all set before casino.start(), so they are in place
     * when the activity starts.
     */
    private fun start(legendary: Boolean): CasinoActivity {
        // The server's root URL without its trailing slash.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val registry = component.moduleConfigRegistryProvider.get()
        // The flag value for this test; tearDown() turns it off afterwards.
        registry.setModuleFlag(registry.appFeatures(), AppFeatures.LEGENDARY_JACKPOTS, legendary)
        val session = component.sessionRepositoryProvider.get()
        // runBlocking waits for setLoading to finish before the activity is started.
        runBlocking { session.setLoading(true) } // as a login does
        return casino.start()
    }

    /**
     * Polls texts() every 10 ms for up to 20 seconds until any text satisfies match. texts()
     * settles the activity itself, so this loop only checks and sleeps.
     */
    private fun awaitText(activity: CasinoActivity, match: (String) -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            if (texts(activity).any(match)) return
            Thread.sleep(10)
        }
        // On timeout the error lists every text the lobby drew.
        error("not in the lobby: ${texts(activity)}")
    }

    /**
     * Settles, requests a layout of each Compose root, settles again, then flattens every
     * semantics node's Text list into plain strings. A node may hold several strings, and a node
     * without Text adds none.
     */
    private fun texts(activity: CasinoActivity): List<String> {
        casino.settle()
        val roots = composeRoots(activity)
        roots.forEach { it.view.requestLayout() }
        casino.settle()
        return roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
    }

    /**
     * Searches only LobbyFragment children of the single NavHostFragment; single() throws if there
     * is none or more than one.
     */
    private fun composeRoots(activity: CasinoActivity): List<ViewRootForTest> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().flatMap { composeRoots(it.requireView()) }

    /**
     * A ViewRootForTest is returned as is, a ViewGroup yields its children's roots in order, and
     * any other view yields nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
