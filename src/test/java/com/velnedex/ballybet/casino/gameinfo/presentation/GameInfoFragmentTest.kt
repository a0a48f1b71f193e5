/*
 * Drives the real CasinoActivity under Robolectric against a MockWebServer that stands in for the
 * environment's backend, and opens the game-info destination for "starburst". open stores an
 * Environment pointing at the server before the activity starts, then navigates straight to the
 * info page. awaitNode polls every compose root for the PLAY label, and each click goes through
 * the node's OnClick semantics action. After every click, casino.settle() runs before the nav
 * controller's back stack is inspected.
 */
package com.velnedex.ballybet.casino.gameinfo.presentation

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import com.velnedex.ballybet.features.configuration.model.Environment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A game's information page in the casino vertical, from the environment's server; Play opens the game. */
@RunWith(RobolectricTestRunner::class)
class GameInfoFragmentTest {
    /**
     * Only the game's info and the two gaming-session calls are answered, and every other path
     * gets 404. The session call yields token "s3", which in turn is exchanged for launch token
     * "launch3".
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/games/info/starburst" -> MockResponse().setBody(
                    """{"name":"starburst","title":"Starburst","realUrl":"/games/starburst","infoImgUrlPattern":"api/content/info/starburst_s%s_w%s.jpg",
                       "representativeColor":"#112233","introductionContent":"<p>Gems</p>","howToPlayContent":"","gameSkin":"skin1"}"""
                )
                // the game Play opens: its gaming session's launch token
                "/api/gaming-session/v1/session" -> MockResponse().setBody("""{"data":{"session":{"id":3},"token":{"value":"s3"}}}""")
                "/api/gaming-session/v1/session/token?sessionToken=s3" -> MockResponse().setBody("""{"token":"launch3"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    /**
     * Used here as a helper: start() gives the running CasinoActivity and settle() pumps it after
     * each action.
     */
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `a game's information page loads from the server and its Play opens the game`() {
        val activity = open()
        val play = awaitNode(activity, "PLAY")

        // A clickable node always carries an OnClick action, so the !! only fails the test if the
        // node found is not clickable.
        play.config[SemanticsActions.OnClick].action!!.invoke()
        casino.settle()
        assertEquals(R.id.casino_game, activity.navController.currentDestination?.id)
        // The game destination's argument is a CashGame holding the game's name, stored under
        // "GAME_URL_KEY".
        val game = activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.CashGame>("GAME_URL_KEY")
        assertEquals(CasinoNavigationArgument.CashGame("starburst"), game)
    }

    @Test
    fun `back from the game, the information page's Play opens the game once`() {
        val activity = open()
        awaitNode(activity, "PLAY").config[SemanticsActions.OnClick].action!!.invoke()
        casino.settle()
        // Returns to the info page, whose PLAY node is looked up again because the page is drawn
        // anew.
        activity.navController.popBackStack()
        awaitNode(activity, "PLAY").config[SemanticsActions.OnClick].action!!.invoke()
        casino.settle()
        // If this Play had pushed the game twice, the entry under the top would be casino_game;
        // here it must be the info page.
        assertEquals(R.id.casino_game_info, activity.navController.previousBackStackEntry?.destination?.id)
    }

    private fun open(): CasinoActivity {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // The server's base fills the Environment's third and fifth fields, and it is saved under
        // "environment" before start() so the activity sees it from launch.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()
        // Goes straight to the info destination with a GameInformation argument under
        // "game_name_key", skipping the lobby.
        activity.navController.navigate(
            R.id.casino_game_info, bundleOf("game_name_key" to CasinoNavigationArgument.GameInformation("starburst"))
        )
        return activity
    }

    private fun awaitNode(activity: CasinoActivity, label: String): SemanticsNode {
        // Polls for up to 20 seconds of wall-clock time, settling the activity and sleeping 10 ms
        // between tries while the page waits on the server.
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            // getAllSemanticsNodes(true) reads the merged tree, and the first node whose text list
            // holds exactly the label wins.
            composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull {
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true
            }?.let { node -> return generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            Thread.sleep(10)
        }
        // On timeout the message lists the current destination and every path the server received,
        // taking one recorded request per counted request.
        error("no $label on ${activity.navController.currentDestination}: ${(1..server.requestCount).map { server.takeRequest().path }}")
    }

    /**
     * Depth-first search for compose roots: a view that is a root is returned without looking
     * inside it, and a leaf that is not a root gives an empty list.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
