package com.velnedex.ballybet.casino.game.presentation

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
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
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** Playing a game from its information page opens the game's page, from the environment's server, in the game's web view. */
@RunWith(RobolectricTestRunner::class)
class GameFragmentTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/games/info/starburst" -> MockResponse().setBody(
                    """{"name":"starburst","title":"Starburst","realUrl":"/games/starburst","infoImgUrlPattern":"api/content/info/starburst_s%s_w%s.jpg",
                       "representativeColor":"#112233","introductionContent":"<p>Gems</p>","howToPlayContent":"","gameSkin":"skin1"}"""
                )
                "/api/gaming-session/v1/session" -> MockResponse().setBody("""{"data":{"session":{"id":3},"token":{"value":"s3"}}}""")
                "/api/gaming-session/v1/session/token?sessionToken=s3" -> MockResponse().setBody("""{"token":"launch3"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `Play on a game's information page opens the game's page in the game web view`() {
        val activity = openGame()

        assertEquals(R.id.casino_game, activity.navController.currentDestination?.id)
        assertEquals(server.url("/games/starburst?token=launch3").toString(), gameView(activity)?.let { shadowOf(it).lastLoadedUrl })
    }

    @Test
    fun `a session reminder interrupts the game, the 60-minute one does not`() {
        val activity = openGame()
        val game = shadowOf(gameView(activity)!!)
        val interrupted = "window.postMessage(\"GameInterrupted\", '*')"

        activity.sendBroadcast(
            Intent("ACTION_SHOW_SESSION_REMINDER_POPUP").setPackage(activity.packageName).putExtra("IS_60_MINUTES_SESSION_REMINDER", true)
        )
        repeat(20) { casino.settle() }
        assertNotEquals(interrupted, game.lastEvaluatedJavascript)

        activity.sendBroadcast(Intent("ACTION_SHOW_SESSION_REMINDER_POPUP").setPackage(activity.packageName))
        val end = System.currentTimeMillis() + 20_000
        while (game.lastEvaluatedJavascript != interrupted && System.currentTimeMillis() < end) {
            casino.settle()
            Thread.sleep(10)
        }
        assertEquals(interrupted, game.lastEvaluatedJavascript)
    }

    /** The casino on the local server's environment, the game opened from its information page's Play. */
    private fun openGame(): CasinoActivity {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()
        activity.navController.navigate(
            R.id.casino_game_info, bundleOf("game_name_key" to CasinoNavigationArgument.GameInformation("starburst"))
        )
        awaitNode(activity, "PLAY").config[SemanticsActions.OnClick].action!!.invoke()
        val end = System.currentTimeMillis() + 20_000
        while (gameView(activity)?.let { shadowOf(it).lastLoadedUrl } == null && System.currentTimeMillis() < end) {
            casino.settle()
            Thread.sleep(10)
        }
        return activity
    }

    private fun gameView(activity: CasinoActivity): WebView? = webViews(activity.window.decorView).firstOrNull()

    private fun awaitNode(activity: CasinoActivity, label: String): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            composeRoots(activity.window.decorView).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull {
                it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true
            }?.let { node -> return generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            Thread.sleep(10)
        }
        error("no $label on ${activity.navController.currentDestination}")
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()

    private fun webViews(view: View): List<WebView> = (view as? WebView)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
}
