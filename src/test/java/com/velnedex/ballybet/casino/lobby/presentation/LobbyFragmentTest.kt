/*
 * Opens the casino activity on a local server whose dispatcher serves the categories, the config
 * files, the promotions page with its image, and the `homepage` sections. A test may replace
 * `homepage` before start. Each test polls the lobby's Compose semantics, since lazy lists only
 * lay out when asked. It then taps a tappable node and follows the result through the nav
 * controller, a started activity, or the offer fragment. The tappable nodes start with the two
 * menu categories, so tiles are counted after dropping two.
 */
package com.velnedex.ballybet.casino.lobby.presentation

import android.graphics.drawable.ColorDrawable
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.TextLayoutResult
import androidx.core.graphics.ColorUtils
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.features.configuration.model.Environment
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import java.util.Locale
import okhttp3.mockwebserver.Dispatcher
import androidx.lifecycle.ViewModelProvider
import app.lobby.bridge.LobbyWebBridge
import com.velnedex.ballybet.casino.lobby.presentation.viewmodel.LobbyViewModel
import com.velnedex.ballybet.casino.offersinfo.presentation.OfferInfoFragment
import okio.Buffer
import okio.ByteString.Companion.decodeBase64
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The casino vertical opens on its lobby: the categories and the sections' game tiles from the environment's (local) server. */
@RunWith(RobolectricTestRunner::class)
class LobbyFragmentTest {
    /** The home category's sections. */
    private var homepage = """[{"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
        "games":[{"name":"starburst","title":"Starburst"},{"name":"rainbow","title":"Rainbow Riches"}]}]"""
    /**
     * The dispatcher reads `homepage` at request time, so a value set before start() is what the
     * lobby receives.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(homepage)
                // the promotions page and a promotion's banner (a 1x1 image)
                "/api/config/promotions/v2/promotions-page.json" -> MockResponse().setBody(
                    """{"categories":[{"promotions":[{"title":"Welcome","path":"welcome","image":"${url("/welcome.png")}",
                        "url":"${url("/api/content/promotions/welcome/index.html")}","devices":[],"size":{"height":120,"scale":1},"displayPriority":1}]}]}"""
                )
                "/welcome.png" -> MockResponse().setBody(Buffer().write(PIXEL.decodeBase64()!!))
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
    /**
     * Supplies the activity start, the settle step and the controller used for recreation.
     */
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the lobby shows the server's categories and sections, and a game tile opens the game's information page`() {
        val activity = start()
        awaitNode(activity, "Home")
        awaitNode(activity, "Slots")
        awaitNode(activity, "Top games")
        // Each label reads against the window the lobby is drawn on.
        val window = (activity.window.decorView.background as ColorDrawable).color
        listOf("Home", "Slots", "Top games").forEach { label ->
            val layout = mutableListOf<TextLayoutResult>().also { awaitNode(activity, label).config[SemanticsActions.GetTextLayoutResult].action!!(it) }
            // 4.5:1 is the WCAG contrast minimum for normal text, measured against the decor
            // view's background colour.
            assertTrue(label, ColorUtils.calculateContrast(layout.single().layoutInput.style.color.toArgb(), window) >= 4.5)
        }
        // The tiles follow the menu's two categories among the lobby's tappable nodes.
        val tiles = nodes(activity).filter { SemanticsActions.OnClick in it.config }.drop(2)
        // The homepage section has two games, so there are two tiles after the categories.
        assertEquals(2, tiles.size)

        // The first tile is the first game in the section, "starburst".
        tiles.first().config[SemanticsActions.OnClick].action!!.invoke()
        val end = System.currentTimeMillis() + 10_000
        // Frames run until the destination leaves the lobby or 10 seconds pass; the assertion
        // below then reports where it ended up.
        while (activity.navController.currentDestination?.id == R.id.casino_lobby && System.currentTimeMillis() < end) frame(activity)
        assertEquals(R.id.casino_game_info, activity.navController.currentDestination?.id)
        // The game comes back as a parcelable under "game_name_key".
        val game = activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.GameInformation>("game_name_key")
        assertEquals(CasinoNavigationArgument.GameInformation("starburst"), game)
    }

    @Test
    fun `the lobby shows the promotions page's promotion, and tapping it opens the promotion's page`() {
        // Set before start. The section has no games, so its tile comes from the promotions page
        // instead.
        homepage = """[{"title":"Promotions","sectionId":"p1","name":"promos","layout":{"type":"offers-promotions","show":{"visible":true,"fallbackVisible":true}}}]"""
        val activity = start()
        awaitNode(activity, "Promotions")
        // The promotion's tile follows the menu's two categories among the lobby's tappable nodes.
        val tiles = nodes(activity).filter { SemanticsActions.OnClick in it.config }.drop(2)
        assertEquals(1, tiles.size)

        tiles.single().config[SemanticsActions.OnClick].action!!.invoke()
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id == R.id.casino_lobby && System.currentTimeMillis() < end) frame(activity)
        assertEquals(R.id.casino_promotion_info, activity.navController.currentDestination?.id)
        val promotion = activity.navController.currentBackStackEntry?.arguments?.getParcelable<CasinoNavigationArgument.PromotionInfo>("promo_url_key")
        // The argument holds the promotion's full local URL taken from the promotions page.
        assertEquals(CasinoNavigationArgument.PromotionInfo(url("/api/content/promotions/welcome/index.html")), promotion)
    }

    @Test
    fun `the lobby shows a slides section's slide, and tapping it opens the slide's link`() {
        homepage = """[{"title":"Featured","sectionId":"f1","name":"featured","layout":{"type":"slide-banner","show":{"visible":true,"fallbackVisible":true}},
            "slides":[{"image":"summer.jpg","representativeColor":"#000000","link":"https://ballybet.example/summer"}]}]"""
        val activity = start()
        awaitNode(activity, "Featured")
        val tiles = nodes(activity).filter { SemanticsActions.OnClick in it.config }.drop(2)
        assertEquals(1, tiles.size)

        tiles.single().config[SemanticsActions.OnClick].action!!.invoke()
        // A single frame is enough for the tap to start an activity, and the shadow records that
        // intent.
        frame(activity)
        // nextStartedActivity returns the intent the tap started. Its class and its
        // "WEBVIEW_EVENT" extra carry the slide's link.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        assertEquals("https://ballybet.example/summer", started.getStringExtra("WEBVIEW_EVENT"))
    }

    @Test
    fun `an offer tile's page opens the offer's page over the lobby, and its close button returns to the lobby`() {
        val activity = start()
        awaitNode(activity, "Top games")
        // The lobby fragment sits inside the single nav host.
        val lobby = host(activity).childFragmentManager.fragments.filterIsInstance<LobbyFragment>().single()
        // ViewModelProvider on the lobby returns the lobby's own view model, so this bridge
        // message reaches the same model the page uses.
        LobbyWebBridge(ViewModelProvider(lobby)[LobbyViewModel::class.java])
            .postMessage("""{"event":"SHOW_EXTERNAL_CONTENT","payload":{"url":"${url("/offers/welcome")}"}}""")
        // The close loop below reuses this deadline, so the two waits share the 10 seconds.
        val end = System.currentTimeMillis() + 10_000
        while (activity.navController.currentDestination?.id == R.id.casino_lobby && System.currentTimeMillis() < end) frame(activity)
        assertEquals(R.id.casino_offer_info, activity.navController.currentDestination?.id)
        // One more frame lets the offer fragment be added before it is looked up.
        frame(activity)
        val offer = host(activity).childFragmentManager.fragments.filterIsInstance<OfferInfoFragment>().single()
        // The offer's URL arrives under "promo_url_key", the same key the promotion info test
        // uses.
        assertEquals(CasinoNavigationArgument.OfferInfo(url("/offers/welcome")), offer.arguments?.getParcelable<CasinoNavigationArgument.OfferInfo>("promo_url_key"))

        // Calls the close handler directly instead of tapping the button.
        offer.viewModel.onCloseClicked()
        while (activity.navController.currentDestination?.id != R.id.casino_lobby && System.currentTimeMillis() < end) frame(activity)
        assertEquals(R.id.casino_lobby, activity.navController.currentDestination?.id)
    }

    @Test
    fun `a lobby recreated with its saved state, as on rotation, shows its sections again`() {
        // Stills endless animations (a spinner), which would keep the looper from ever idling.
        Settings.Global.putFloat(ApplicationProvider.getApplicationContext<MainApplication>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        awaitNode(start(), "Top games")
        // recreate() returns a new activity built from the saved state, and the sections must
        // appear on it as well.
        awaitNode(casino.controller.recreate().get(), "Top games")
    }

    /**
     * The single NavHostFragment in the activity, whose child fragments are the current pages.
     */
    private fun host(activity: CasinoActivity) = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()

    /** The casino vertical on the local server's lobby. */
    private fun start(): CasinoActivity {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val base = server.url("/").toString().trimEnd('/')
        // Stored under the key "environment" before the activity starts, so the lobby's requests
        // go to this server.
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        val activity = casino.start()
        assertEquals(R.id.casino_lobby, activity.navController.currentDestination?.id)
        return activity
    }

    /**
     * The server's full URL for a path, used both in response bodies and in expected arguments.
     */
    private fun url(path: String) = server.url(path).toString()

    /**
     * Returns the first node whose text list has an entry equal to the label, polling for up to 20
     * seconds.
     */
    private fun awaitNode(activity: CasinoActivity, label: String): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            frame(activity)
            nodes(activity).firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == label } == true }?.let { return it }
            Thread.sleep(10)
        }
        // On timeout, lists the path of every request the server recorded; takeRequest drains them
        // in arrival order.
        error("no $label in the lobby: ${(1..server.requestCount).map { server.takeRequest().path }}")
    }

    /** Lets the page settle: the main looper's work, then a layout pass. */
    private fun frame(activity: CasinoActivity) {
        casino.settle()
        // The lazy list lays its items out in a layout pass, which Robolectric runs only when asked.
        composeRoots(activity.window.decorView).forEach { it.view.requestLayout() }
        casino.settle()
        // The pause gives the server's and the app's background threads time between frames.
        Thread.sleep(10)
    }

    /** The lobby page's nodes. */
    private fun nodes(activity: CasinoActivity) = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
        .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().flatMap { composeRoots(it.requireView()) }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Depth-first search for Compose roots; a root is not searched further, and a view that is
     * neither a root nor a group yields nothing.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()

    private companion object {
        /** A 1x1 PNG. */
        const val PIXEL = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="
    }
}
