/*
 * Checks, on the Robolectric-run casino activity, that amounts from a local jackpot feed appear in
 * the lobby: in a Blueprint section, in a Red Tiger section and on a plain game tile. The local
 * server serves three sections and one jackpot response. Its entries are keyed by the ids the
 * sections' layouts name and by a game's name. After an Environment pointing at the server is
 * stored and the activity starts, awaitText polls the lobby's Compose semantics trees for each
 * formatted amount and scrolls the lobby while the amount isn't there.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.jackpots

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
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lobby's jackpot sections and game tiles show their jackpots' amounts from the environment's (local) server. */
@RunWith(RobolectricTestRunner::class)
class JackpotSectionsTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The currency query is cut off before matching, e.g.
            // /api/jackpots/ExtraDataKeyA?currency=X is matched as /api/jackpots/ExtraDataKeyA.
            // path!! fails the dispatch for a request without a path.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path!!.substringBefore("?currency=")) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                        "games":[{"name":"moolah","title":"Mega Moolah"}]},
                        {"title":"Jackpot King","sectionId":"jk","name":"jk","hasGames":true,"layout":{"type":"blueprint-jackpots",
                        "show":{"visible":true,"fallbackVisible":true},"jackpots":["JACKPOTKING"],"carousel":{}},"games":[{"name":"starburst","title":"Starburst"}]},
                        {"title":"Red Tiger","sectionId":"rt","name":"rt","hasGames":true,"layout":{"type":"red-tiger-jackpots",
                        "show":{"visible":true,"fallbackVisible":true},"jackpots":["rt-daily"],"carousel":{}},"games":[{"name":"rainbow","title":"Rainbow Riches"}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"}]""")
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[]}]}""")
                "/api/jackpots/ExtraDataKeyA" -> MockResponse().setBody(
                    """{"details":{"count":2,"amount":3234.5,"entries":[{"id":"JACKPOTKING","name":"Jackpot King","amount":1234.5},
                        {"id":"rt-daily","name":"Daily Drop","amount":2000},{"id":"moolah","name":"Mega Moolah","amount":5000}]}}"""
                )
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the lobby's Blueprint and Red Tiger sections and a game's tile show their jackpots' amounts from the server`() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The server's root URL without its trailing slash, so it can stand as the environment's
        // base.
        val base = server.url("/").toString().trimEnd('/')
        // Stored before start() so the activity that launches next finds the local server in
        // storage.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()

        // Each amount in the site's currency (its locale's); a game tile that follows a jackpot
        // shows its amount too.
        awaitText(activity, "5,000.00")
        // 1234.5 is the JACKPOTKING entry that the Blueprint section's layout names, drawn with
        // two decimals and a thousands comma.
        awaitText(activity, "1,234.50")
        // 2000 is the rt-daily entry that the Red Tiger section's layout names.
        awaitText(activity, "2,000.00")
    }

    /**
     * Polls for up to 20 seconds until some node's text ends with label; it returns normally on a
     * match and throws when time runs out.
     */
    private fun awaitText(activity: CasinoActivity, label: String) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            // Fetched on every pass, because scrolling and loading can add roots later.
            val roots = composeRoots(activity)
            // Requests a new layout of each root between the two settle() calls.
            roots.forEach { it.view.requestLayout() }
            casino.settle()
            // The nodes are kept for the scroll step. When no text matches, the first node with a
            // vertical scroll range is scrolled by half its height (400 px for an 800 px list),
            // and the next pass checks again.
            val nodes = roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            // The suffix match lets text in front of the amount, such as a currency sign, still
            // count. The check runs before any scroll, so a visible amount ends the wait at once.
            if (nodes.any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text.endsWith(label) } == true }) return
            // Not on screen yet: the member scrolls the lobby down.
            nodes.firstOrNull { SemanticsProperties.VerticalScrollAxisRange in it.config }
                ?.let { it.config[SemanticsActions.ScrollBy].action?.invoke(0f, it.size.height / 2f) }
            // Short pause between passes.
            Thread.sleep(10)
        }
        // The failure names only the missing label; the texts seen are not listed.
        error("no $label in the lobby")
    }

    /**
     * Searches only LobbyFragment children of the single NavHostFragment; single() throws if there
     * is none or more than one.
     */
    private fun composeRoots(activity: CasinoActivity): List<ViewRootForTest> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().flatMap { composeRoots(it.requireView()) }

    /**
     * A ViewRootForTest is returned without looking inside it, a ViewGroup yields its children's
     * roots in order, and any other view yields nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
