/*
 * Launches the partner-app activity with a config URL pointing at a MockWebServer and waits until
 * the composed "Download" button appears. It then triggers that button and the close icon through
 * their semantics click actions. A recording FeatureNavigator, placed in the activity after setup,
 * captures the links it is asked to open. Those links are compared with the URL built from the app
 * graph's own environment. Compose nodes are reached by walking the window's view tree down to the
 * first ViewRootForTest.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.compose.test.withText
import geolocation.GeolocationUrlUtil
import navigation.FeatureNavigator
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The partner-app page, built by the container, loads from a local server; its buttons act on the view model's events. */
@RunWith(RobolectricTestRunner::class)
class DownloadPartnerAppActivityTest {
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val server = MockWebServer()
    /**
     * Holds the links passed to launchWebView, in call order.
     */
    private val webViews = mutableListOf<String>()

    // Records the web pages the screen asks the navigator for.
    private val navigator = object : FeatureNavigator {
        override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
        override fun navigateToFeature(context: Context, type: NavigationDestination) = Unit
        override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) { webViews += link }
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the page loads, download opens the partner app's url and close finishes`() {
        server.enqueue(MockResponse().setBody("""{"title":"Get the app","buttonText":"Download","details":{"url":"/store"}}"""))
        val intent = Intent(app, DownloadPartnerAppActivity::class.java)
            .putExtra("download_partner_app_config", server.url("/partner.json").toString())
        val activity = Robolectric.buildActivity(DownloadPartnerAppActivity::class.java, intent).setup().get()
        // The navigator is set after setup, so only navigation triggered from here on is recorded.
        activity.featureNavigator = navigator
        val deadline = System.currentTimeMillis() + 15_000
        // Pumps the looper until the button is composed or 15 seconds pass. The request taken next
        // is the one made for the extra's path "/partner.json".
        while (nodes(activity).withText("Download") == null && System.currentTimeMillis() < deadline) idle()
        assertEquals("/partner.json", server.takeRequest().path)

        nodes(activity).withText("Download")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val environment = (app.generatedComponent() as AppComponent).environmentProvider.get()
        // The expected link is the details url "/store" expanded by GeolocationUrlUtil over the
        // environment the activity's graph provides.
        assertEquals(listOf(GeolocationUrlUtil(environment).buildUrl("/store")), webViews)

        // The close control is found by a content description that contains "Close". Nodes without
        // any description count as an empty list.
        nodes(activity).first { "Close" in it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertTrue(activity.isFinishing)
    }

    private fun idle() {
        // Runs a fixed 100 rounds of idling plus 5 ms sleeps, about half a second, so work posted
        // from background threads reaches the main looper.
        for (i in 0 until 100) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
    }

    private fun nodes(activity: DownloadPartnerAppActivity): List<SemanticsNode> =
        composeRoot(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(true)

    /**
     * Depth-first search that returns the view itself if it is a compose test root. Otherwise it
     * returns the first such root among its children, or null if there is none.
     */
    private fun composeRoot(view: android.view.View): ViewRootForTest? = view as? ViewRootForTest
        ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeRoot(g.getChildAt(it)) } }
}
