/*
 * Drives the casino search screen under Robolectric. The app's environment is pointed at a local
 * MockWebServer, the casino activity is started through CasinoActivityTest and the search
 * destination is opened. Queries are typed through the Compose SetText semantics action. Results
 * are found by polling the semantics nodes of every Compose root in the window, and a click on a
 * result must navigate to game info carrying the game's name. The server answers by path, so
 * requests may come in any order and any number of times.
 */
package com.velnedex.ballybet.casino.search.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The casino's search: a query typed shows the matching games of the server's search catalogue; a game opens its information. */
// A phone tall enough for the results list under the search field and the lobby prompt.
@Config(qualifiers = "w411dp-h891dp")
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    /**
     * A dispatcher rather than a queue, so each path gets the same answer however often the screen
     * asks for it.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.startsWith("/api/gm/search/platforms/")) {
                    // Matched by prefix, so any platform segment and query string get the
                    // catalogue.
                    MockResponse().setBody(
                        """[{"categories":["slots"],"name":"starburst","title":"Starburst"},
                           {"categories":["slots"],"name":"gonzos-quest","title":"Gonzo's Quest"}]"""
                    )
                } else if (request.path == "/api/gm/games/info/gonzos-quest") {
                    // Only the information of the game that is clicked is served, with empty
                    // contents.
                    MockResponse().setBody("""{"name":"gonzos-quest","title":"Gonzo's Quest","introductionContent":"","howToPlayContent":"","gameSkin":"skin1"}""")
                } else {
                    // Every other path gets 404.
                    MockResponse().setResponseCode(404)
                }
        }
    }
    /**
     * Its start() launches the CasinoActivity used here, and its settle() is called after each
     * input and in each polling round.
     */
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a query shows the matching games, an unknown name none, and a game opens its information`() {
        // The environment is written to storage before start(), so the activity is created with
        // it.
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // server.url("/") ends with '/', which is trimmed before the URL is stored as the base.
        val base = server.url("/").toString().trimEnd('/')
        // Both base URL positions of Environment point at the local server.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()
        // Opens search with an empty query, passing SearchArguments under "SEARCH_KEY".
        activity.navController.navigate(R.id.casino_search, bundleOf("SEARCH_KEY" to SearchArguments("", false)))

        type(activity, "Starburst")
        // Result rows show the game's name ("starburst"), not its title.
        awaitNode(activity, "starburst")
        assertTrue(nodes(activity).none { it.text() == "gonzos-quest" })

        type(activity, "Book of Nothing")
        // After an unknown name, the earlier row must disappear.
        awaitGone(activity, "starburst")

        type(activity, "Gonzo")
        // The clickable node is the one whose text is the name; invoking its OnClick starts the
        // navigation.
        awaitNode(activity, "gonzos-quest").config[SemanticsActions.OnClick].action!!.invoke()
        // takeIf turns any other destination into null, so polling goes on until game info is
        // current.
        await(activity) { activity.navController.currentDestination?.id?.takeIf { it == R.id.casino_game_info } }
        // The game info destination must receive the clicked game's name under "game_name_key".
        assertEquals(
            CasinoNavigationArgument.GameInformation("gonzos-quest"),
            activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.GameInformation>("game_name_key"),
        )
    }

    /**
     * The first semantics node with a SetText action is taken as the search field, and its whole
     * text is replaced by the given text.
     */
    private fun type(activity: CasinoActivity, text: String) {
        val field = await(activity) { nodes(activity).firstOrNull { SemanticsActions.SetText in it.config } }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        casino.settle()
    }

    /**
     * The found node is returned, so the caller can click it.
     */
    private fun awaitNode(activity: CasinoActivity, text: String) = await(activity) { nodes(activity).firstOrNull { it.text() == text } }

    /**
     * Unit serves as a non-null "done" value once no node has the text; null keeps await polling.
     */
    private fun awaitGone(activity: CasinoActivity, text: String) = await(activity) { if (nodes(activity).none { it.text() == text }) Unit else null }

    /**
     * Polls for up to 20 seconds of wall time in 10 ms steps. Each round settles, lays out every
     * Compose root and runs find, returning the first non-null result. On timeout it fails with
     * the current destination and every text shown.
     */
    private fun <T> await(activity: CasinoActivity, find: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            // The list's rows are laid out on the next layout pass (as Compose's test rule does when idle).
            casino.settle()
            // Every Compose root found in the window is laid out, not only the first.
            composeRoots(activity.window.decorView).forEach { it.measureAndLayoutForTest() }
            find()?.let { return it }
            Thread.sleep(10)
        }
        error("not shown on ${activity.navController.currentDestination}: ${nodes(activity).map { it.text() }}")
    }

    /**
     * All Text values of a node are joined with ", " (for example ["a", "b"] gives "a, b"). Nodes
     * without text give null.
     */
    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text }

    /**
     * Nodes come from every Compose root, read with merging enabled.
     */
    private fun nodes(activity: CasinoActivity) =
        composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Depth-first search of the view tree. A ViewRootForTest is taken whole and its children are
     * not searched. Other ViewGroups are searched child by child, and leaf views give nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
