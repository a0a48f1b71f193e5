/*
 * Runs the casino activity against a MockWebServer that serves game info, gaming-session tokens,
 * lobby categories and sections, and the lobby, banner and DFG configs, with CASINO_IN_GAME_NAV
 * switched on. openNavigation opens a cash game, taps the game bar's Games, and waits until
 * InGameNavFragment shows the homepage's two tiles and a Slots tab. The tests then act on that
 * fragment's Compose semantics nodes and poll with await, which pumps the activity through
 * casino.settle(). tearDown turns the feature flag off again and shuts the server down.
 */
package com.velnedex.ballybet.casino.ingamenav.presentation

import android.content.Intent
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import app.features.appFeatures
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.presentation.screens.marketingsupressed.MarketingSuppressedPopupFragment
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** In a game, the in-game bar's Games opens the in-game navigation with the lobby's categories and games from the local server. */
@RunWith(RobolectricTestRunner::class)
class InGameNavFragmentTest {
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // The info body for starburst and rainbow is built from the path's last segment;
            // realUrl "/games/<name>" plus launch token "launch3" make up the URL the game loads.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/games/info/starburst", "/api/gm/games/info/rainbow" -> request.path!!.substringAfterLast('/').let { name ->
                    MockResponse().setBody("""{"name":"$name","title":"$name","realUrl":"/games/$name","gameSkin":"skin1"}""")
                }
                "/api/gaming-session/v1/session" -> MockResponse().setBody("""{"data":{"session":{"id":3},"token":{"value":"s3"}}}""")
                "/api/gaming-session/v1/session/token?sessionToken=s3" -> MockResponse().setBody("""{"token":"launch3"}""")
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                        "games":[{"name":"rainbow","title":"Rainbow Riches"},{"name":"starburst","title":"Starburst"}]}]"""
                )
                "/api/gm/sections/categories/slots/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Slots","sectionId":"s2","name":"slots","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                        "games":[{"name":"gonzo","title":"Gonzo"}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"},{"id":"slots","title":"Slots"}]""")
                "/configs-base/lobby-configuration.json" ->
                    MockResponse().setBody("""[{"key":"slideBanner","configurations":[{"breakpoint":0,"smallHeight":120,"columns":1}]}]""")
                "/configs/banner-configuration.json" -> MockResponse().setBody("[]")
                "/configs-base/dynamic-dfg-configuration.json" ->
                    MockResponse().setBody("""{"key":"dfg","configurations":[{"breakpoint":0,"iconSize":24,"positions":[{"x":10,"y":20}]}]}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
    }
    private val casino = CasinoActivityTest()
    /**
     * A getter, so every use reads the component from the current application.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @After
    fun tearDown() {
        // Undoes the flag that openNavigation sets to true.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO_IN_GAME_NAV] = false
        server.shutdown()
    }

    @Test
    fun `the in-game navigation lists the lobby's games and a game picked there opens`() {
        val activity = openNavigation()

        // The first tile after the backdrop is rainbow, the first game in the homepage section.
        gameTiles(activity).first().config[SemanticsActions.OnClick].action!!.invoke()
        val launched = server.url("/games/rainbow?token=launch3").toString()
        // Waits until the first WebView in the window has loaded that URL.
        await(activity) { gameView(activity)?.let { shadowOf(it).lastLoadedUrl } == launched }
        assertEquals(R.id.casino_game, activity.navController.currentDestination?.id)
        assertEquals(launched, gameView(activity)?.let { shadowOf(it).lastLoadedUrl })
    }

    @Test
    fun `a category tab lists that category's games`() {
        val activity = openNavigation()

        // Tapping Slots loads the slots section, which has only gonzo, so a single tile remains.
        node(composeRoots(navigation(activity)!!.requireView()), "Slots")!!.config[SemanticsActions.OnClick].action!!.invoke()
        await(activity) { gameTiles(activity).size == 1 }
    }

    @Test
    fun `a marketing-suppressed member picking a game is shown the marketing-suppressed popup`() {
        // Replaces the session state with a copy of its current value marked as
        // marketing-suppressed; runBlocking is needed because onEvent suspends.
        val sessions = component.sessionRepositoryProvider.get()
        runBlocking { sessions.onEvent(sessions.loadingFlow.value.copy(isMarketingSuppressed = true)) }
        val activity = openNavigation()

        gameTiles(activity).first().config[SemanticsActions.OnClick].action!!.invoke()
        // The popup is added to the navigation fragment's parent manager under
        // "marketing_suppressed_dialog", and the destination stays on the in-game navigation, so
        // no game opens.
        await(activity) { navigation(activity)?.parentFragmentManager?.findFragmentByTag("marketing_suppressed_dialog") != null }
        val popup = navigation(activity)?.parentFragmentManager?.findFragmentByTag("marketing_suppressed_dialog") as MarketingSuppressedPopupFragment
        assertEquals(R.id.casino_in_game_nav, activity.navController.currentDestination?.id)

        // Its FAQ opens the casino site's FAQ page in the app's web page.
        await(activity) { popup.view?.let { node(composeRoots(it), "FAQ") } != null }
        node(composeRoots(popup.requireView()), "FAQ")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The expected FAQ page is the server's base followed by "/help/faq".
        val faq = server.url("/help/faq").toString()
        // nextStartedActivity removes the intent from Robolectric's queue, so the first intent
        // seen is kept across polls rather than lost.
        var started: Intent? = null
        await(activity) {
            started = started ?: shadowOf(activity).nextStartedActivity
            // Any extra whose value equals the FAQ URL passes, whatever its key.
            started?.extras?.let { extras -> extras.keySet().any { extras.get(it) == faq } } == true
        }
    }

    @Test
    fun `home in the in-game navigation opens the lobby in portrait`() {
        val activity = openNavigation()
        // Home is taken to be the first node in the navigation's tree whose role is Button.
        val home = composeRoots(navigation(activity)!!.requireView()).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }
            .first { it.config.getOrNull(SemanticsProperties.Role) == Role.Button }

        home.config[SemanticsActions.OnClick].action!!.invoke()
        await(activity) { activity.navController.currentDestination?.id == R.id.casino_lobby }
        // Opening the lobby from here requests portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    /** The casino on the local server's environment with the in-game navigation on, a game open and its bar's Games tapped. */
    private fun openNavigation(): CasinoActivity {
        // Trimming the slash keeps the app's "/api/..." and "/configs..." paths from being joined
        // with a double slash.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        // The flag is switched on before start() so the game's bar offers Games.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO_IN_GAME_NAV] = true
        val activity = casino.start()
        // Opens the game destination directly with a CashGame for starburst.
        activity.navController.navigate(R.id.casino_game, bundleOf("GAME_URL_KEY" to CasinoNavigationArgument.CashGame("starburst")))
        // Waits for the game's bar to show Games before tapping it.
        await(activity) { node(composeRoots(activity.window.decorView), "Games") != null }
        node(composeRoots(activity.window.decorView), "Games")!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Two tiles means the homepage section, rainbow and starburst, has been drawn.
        await(activity) { gameTiles(activity).size == 2 }
        assertEquals(R.id.casino_in_game_nav, activity.navController.currentDestination?.id)
        assertNotNull(node(composeRoots(navigation(activity)!!.requireView()), "Slots"))
        return activity
    }

    /**
     * The fragment is searched for across nested child fragment managers, and the first
     * InGameNavFragment found wins.
     */
    private fun navigation(activity: CasinoActivity): Fragment? = fragments(activity.supportFragmentManager.fragments).firstOrNull { it is InGameNavFragment }

    /**
     * Returns the given fragments followed by all their descendants, gathered recursively from
     * each child manager.
     */
    private fun fragments(list: List<Fragment>): List<Fragment> = list + list.flatMap { fragments(it.childFragmentManager.fragments) }

    /** The game rows: the tappable nodes with no text or role (after the backdrop, which closes the navigation). */
    private fun gameTiles(activity: CasinoActivity): List<SemanticsNode> {
        // Empty until the fragment's view exists, so a condition that awaits tiles just stays
        // false.
        val view = navigation(activity)?.view ?: return emptyList()
        return composeRoots(view).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.filter {
            SemanticsActions.OnClick in it.config && SemanticsProperties.Role !in it.config && SemanticsProperties.Text !in it.config
        }.drop(1)
    }

    /**
     * Polls for up to 20 seconds; done() is checked once more after the loop, so only a condition
     * still false at the end fails.
     */
    private fun await(activity: CasinoActivity, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            casino.settle()
            Thread.sleep(10)
        }
        if (!done()) error("not done on ${activity.navController.currentDestination}")
    }

    /**
     * Like awaitNode in the info test but null-returning: null when no text matches or no ancestor
     * is clickable.
     */
    private fun node(roots: List<ViewRootForTest>, label: String): SemanticsNode? =
        roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull {
            it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true
        }?.let { node -> generateSequence(node) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config } }

    /**
     * The first WebView in the window is taken to be the game's view.
     */
    private fun gameView(activity: CasinoActivity): WebView? = webViews(activity.window.decorView).firstOrNull()

    /**
     * Depth-first search for compose roots, which does not descend into a view that is itself a
     * root.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()

    /**
     * Collects every WebView under a view, depth-first.
     */
    private fun webViews(view: View): List<WebView> = (view as? WebView)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { webViews(g.getChildAt(it)) } }.orEmpty()
}
