/*
 * Runs the casino vertical against a local MockWebServer that serves the game sections, the
 * categories and the configuration files, then finds lobby composables through their semantics
 * trees. start stores an Environment pointing at the server, runs the state-specific configuration
 * pass and only then starts the activity through a CasinoActivityTest instance. awaitNode polls
 * the lobby's compose roots until a node matches or a deadline passes. The tests invoke click
 * actions directly and check a logged analytics event, a preference store and the WebViewActivity
 * intent.
 */
package com.velnedex.ballybet.ui.features.casino.footer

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
import com.google.firebase.analytics.FirebaseAnalytics
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.casino.lobby.presentation.LobbyFragment
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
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
import org.junit.Assert.assertTrue
import app.contracts.PlayerPreferencesStore
import json.JsonConverter
import com.velnedex.ballybet.core.managers.configuration.models.SportsBadgeAndGrowlConfig
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lobby's footer from the state's footer configuration on the (local) server: a logo's tap is tracked and opens its page. */
@RunWith(RobolectricTestRunner::class)
class FooterComponentProviderTest {
    /**
     * A new server for each test instance, shut down in tearDown.
     */
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // Routes by path: the footer's imageUrl is resolved against the request's own url so
            // it points back at this server, any other /configs/ path gets an empty JSON object,
            // and all else gets 404.
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/api/gm/sections/categories/homepage/platforms/android" -> MockResponse().setBody(
                    """[{"title":"Top games","sectionId":"s1","name":"top","hasGames":true,"layout":{"type":"grid","show":{"visible":true,"fallbackVisible":true}},
                        "games":[{"name":"rainbow","title":"Rainbow Riches"}]}]"""
                )
                "/api/gm/categories" -> MockResponse().setBody("""[{"id":"homepage","title":"Home"}]""")
                "/configs/footer.json" -> MockResponse().setBody(
                    """{"title":"Play safe","iconList":[{"imageUrl":"${request.requestUrl!!.resolve("/gamcare.png")}","name":"responsible-gaming","description":"GamCare"}],
                        "linkList":[{"linkText":"Privacy","name":"privacy"}]}"""
                )
                "/configs/links.json" -> MockResponse().setBody("""{"privacy":"privacy-policy"}""")
                else -> if (request.path!!.startsWith("/configs/")) MockResponse().setBody("{}") else MockResponse().setResponseCode(404)
            }
        }
    }
    /**
     * Used only for its start, settle and controller, so the activity is built the way that test
     * builds it.
     */
    private val casino = CasinoActivityTest()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the lobby shows the sports growl until the member closes it`() {
        // As the configuration pass gives it where the sports badge and growl feature is on.
        component.appConfigurationManagerProvider.get().sportsBadgeAndGrowlConfig = SportsBadgeAndGrowlConfig(growlTitle = "Sports is here", growlDescription = "New")
        val activity = start()
        awaitNode(activity) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Sports is here" } == true }
        // The close control is found by a content description containing "Close" plus a click
        // action, and its action is invoked straight from the semantics node.
        awaitNode(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("Close") == true && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        casino.settle()
        // After the close tap, a PlayerPreferencesStore over the shared SDK storage must report
        // ready.
        assertTrue(PlayerPreferencesStore(JsonConverter(), component.sharedSdkProvider.get().storage).isReady())
        // No node may show the growl title any more.
        assertTrue(nodes(activity).none { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Sports is here" } == true })
    }

    @Test
    fun `the lobby ends with the state's footer, and a logo's tap is tracked and opens its page`() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val activity = start()

        // "Play safe" is the title served in footer.json.
        awaitNode(activity) { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Play safe" } == true }
        // The icon is matched by its description from footer.json, "GamCare".
        awaitNode(activity) { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("GamCare") == true && SemanticsActions.OnClick in it.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The name in the most recent logged analytics event must be "footer_logo".
        assertEquals("footer_logo", FirebaseAnalytics.getInstance(app).loggedEvents.last().first)
        // The page can start after background work, so this polls nextStartedActivity for up to 10
        // seconds and settles the looper between tries.
        val end = System.currentTimeMillis() + 10_000
        var started = shadowOf(activity).nextStartedActivity
        while (started == null && System.currentTimeMillis() < end) {
            casino.settle()
            started = shadowOf(activity).nextStartedActivity
        }
        assertEquals(WebViewActivity::class.java.name, started.component?.className)
        // The extra carries the icon's name from footer.json, not its image url.
        assertEquals("responsible-gaming", started.getStringExtra("WEBVIEW_EVENT"))
    }

    /**
     * A getter, so the graph is read from the application each time.
     */
    private val component get() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    /** The casino vertical once the launcher's configuration pass (the footer, its links, the sports growl) read the local server. */
    private fun start(): CasinoActivity {
        // base is passed as both the third and the fifth argument of Environment, so both urls
        // point at the local server.
        val base = server.url("/").toString().trimEnd('/')
        component.storageProvider.get().put(Environment("test", "site", base, "", base, 0, "", "", Locale.UK), "environment")
        // The configuration pass finishes here, with the runBlocking scope as its scope, before
        // the activity starts.
        runBlocking { component.appConfigurationManagerProvider.get().prepareStateSpecificConfigs(this) }
        val activity = casino.start()
        return activity
    }

    /**
     * Collects the merged semantics nodes of every lobby compose root.
     */
    private fun nodes(activity: CasinoActivity) = composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }

    /**
     * Each round settles, asks each root for a new layout so freshly composed content is measured,
     * settles again, searches, then sleeps 10 ms; after 20 seconds it throws with every node's
     * config in the message.
     */
    private fun awaitNode(activity: CasinoActivity, match: (SemanticsNode) -> Boolean): SemanticsNode {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            casino.settle()
            val roots = composeRoots(activity)
            roots.forEach { it.view.requestLayout() }
            casino.settle()
            roots.flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.firstOrNull(match)?.let { return it }
            Thread.sleep(10)
        }
        error("not in the lobby: ${composeRoots(activity).flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.map { it.config }}")
    }

    /**
     * single() throws unless exactly one NavHostFragment is attached, and only LobbyFragment
     * children are searched.
     */
    private fun composeRoots(activity: CasinoActivity): List<ViewRootForTest> =
        activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<LobbyFragment>().flatMap { composeRoots(it.requireView()) }

    /**
     * A depth-first walk that stops at each ViewRootForTest and gives an empty list for leaf views
     * that are not compose roots.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = (view as? ViewRootForTest)?.let { listOf(it) }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()
}
