/*
 * Checks, on a Robolectric-run casino activity, that the lobby's daily free game section draws
 * text from a local MockWebServer and that tapping its pick opens the game. The server answers
 * fixed JSON for each path. The test stores an Environment that points at the server, starts the
 * activity, then polls the Compose semantics trees under the lobby fragment until each expected
 * text appears. The tap goes through the node's OnClick action, and the test waits for the nav
 * controller to leave the lobby before it checks the destination and its argument.
 */
package com.velnedex.ballybet.casino.lobby.presentation.screens.lobbycomponents.lobbymain.dfg

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The lobby's daily free game section shows its game's state from the environment's (local) server, and its pick plays the game. */
@RunWith(RobolectricTestRunner::class)
class DfgSectionTest {
    /**
     * Routes match the exact path, so a request with a query string, or any unlisted path, gets a
     * 404.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Daily free game","sectionId":"d1","hasGames":true,"layout":{"type":"dynamic-daily-free-games",
                        "show":{"visible":true,"fallbackVisible":true}},"games":[{"name":"dfg1","title":"Pick a prize"}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"}]""")
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[{"x":10,"y":20},{"x":30,"y":40}]}]}""")
                "/api/dfg/buckets" -> MockResponse().setBody(
                    """{"buckets":[{"gameId":"dfg1","status":"in_progress","details":{"stage":{"name":"day2",
                        "icons":[{"iconName":"day1","isActive":true},{"iconName":"day2","isHighlighted":true}],"progress":{"value":1}}}}]}"""
                )
                "/api/dfg/games/dfg1/winners" ->
                    MockResponse().setBody("""{"winnersDetails":{"wonThisWeek":3,"wonLastWeek":5,"winners":[{"name":"Ann","prize":{"amount":50,"currency":"USD"}}]}}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    /**
     * Starts the casino activity; awaitNode and the navigation wait call its settle() between
     * checks.
     */
    private val casino = CasinoActivityTest()

    /**
     * Stops the server after each test so it doesn't keep serving once the test ends.
     */
    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the daily free game section shows its game's picks and winners, and its top pick plays the game`() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // Saved under the "environment" key before start(), so it is in place when the activity
        // launches; the base URL fills two of its fields.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()

        awaitNode(activity, "Daily free game")
        awaitNode(activity, "Top pick: 1 game")
        // The exact match on "3" picks out wonThisWeek from the winners response; wonLastWeek is
        // 5, so the two can't be confused.
        awaitNode(activity, "3")
        // Today's pick is not played yet, so the top pick plays the game.
        awaitNode(activity, "Play your top pick").config[SemanticsActions.OnClick].action!!.invoke()
        // Navigation may lag the click: settle() runs for up to 10 seconds while the destination
        // is still the lobby, then the test asserts on whatever destination was reached.
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id == R.id.casino_lobby && System.currentTimeMillis() < end) casino.settle()
        assertEquals(R.id.casino_game, activity.navController.currentDestination?.id)
        // The argument under GAME_URL_KEY must be a cash game for dfg1, the one game the section
        // lists.
        assertEquals(CasinoNavigationArgument.CashGame("dfg1"), activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.CashGame>("GAME_URL_KEY"))
    }

    /**
     * Polls for up to 20 seconds and returns the first semantics node whose Text list has an entry
     * exactly equal to label; a text that only contains label doesn't count.
     */
    private fun awaitNode(activity: CasinoActivity, label: String): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            // The roots are looked up again on every pass, so views added after start() are
            // searched too.
            val roots = composeRoots(activity)
            // Asks each root for a new layout between the two settle() calls, before its nodes are
            // read.
            roots.forEach { it.view.requestLayout() }
            casino.settle()
            roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }?.let { return it }
            // Short pause between passes so the loop doesn't spin.
            Thread.sleep(10)
        }
        // On timeout the error lists every text found, so a failure shows what the lobby drew
        // instead.
        error("no $label in the lobby: ${composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.mapNotNull { it.config.getOrNull(SemanticsProperties.Text) }}")
    }

    /**
     * Searches only LobbyFragment children of the activity's single NavHostFragment. single()
     * throws if there is no such host or more than one, and requireView() throws for a lobby
     * fragment without a view.
     */
    private fun composeRoots(activity: CasinoActivity): List<ViewRootForTest> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().flatMap { composeRoots(it.requireView()) }

    /**
     * Depth-first walk. A view that is a ViewRootForTest is returned without looking inside it, a
     * ViewGroup yields its children's roots in child order, and any other view yields an empty
     * list.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
