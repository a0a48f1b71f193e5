/*
 * Runs the reward hub activity against a MockWebServer that answers, by path, the remote config,
 * the rewards configuration and a game-info lookup. openHub first points the stored environment
 * and the CDN entry at that server and runs the configuration pass. It then launches the activity
 * and waits until its web view has loaded a URL. The tests drive the page's web view client and
 * its "Android" JavaScript bridge, and check which URL loads, which messages or navigations finish
 * the hub, and that a casino link leads the casino screen to the game it names.
 */
package com.velnedex.ballybet.features.ballyrewardhub.webview

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.shared.presentation.navigation.model.CasinoNavigationArgument
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivityTest
import com.velnedex.ballybet.application.MainApplication
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BallyIxvoNexActivityTest {
    private val server = MockWebServer()
    /**
     * The base has no trailing slash, so "$base/balance" and "$base/" form the exact URLs that the
     * assertions compare.
     */
    private val base = server.url("/").toString().trimEnd('/')

    @After
    fun tearDown() = server.shutdown()

    /**
     * Alternately runs pending main-looper work and sleeps 10 ms until done() holds or 20 seconds
     * pass; it returns quietly on timeout, so the assertion that follows is what reports a
     * failure.
     */
    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets, or null when
     * there is none.
     */
    private fun webView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { webView(g.getChildAt(it)) } }

    /** Opens the hub (on the page [key] names, if any) once the environment and configuration point at the local server. */
    private fun openHub(key: String?): Pair<BallyIxvoNexActivity, WebView> {
        // Remote config's CDN entry names the local server, which becomes the environment's base url.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        // Replies are chosen by path rather than by queue order, so the requests may arrive in any
        // order or repeat; any other path gets a 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = when {
                request.path!!.endsWith("rewards.json") -> MockResponse().setBody("""{"bundleManifestPath":"rewards/manifest.json"}""")
                // The CDN JSON from above, with its quotes escaped, is nested as a string value
                // under cdn_url.
                request.path!!.startsWith("/remote-config") -> MockResponse().setBody("""{"cdn_url":"$cdn"}""")
                // the game a casino link names
                request.path == "/api/gm/games/info/starburst" -> MockResponse().setBody("""{"name":"starburst","title":"Starburst","introductionContent":"","howToPlayContent":"","gameSkin":"skin1"}""")
                else -> MockResponse().setResponseCode(404)
            }
        }
        // The remote-config source is redirected before the component's configuration pass reads
        // it.
        FirebaseRemoteConfig.sourceUrl = "$base/remote-config"
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The hub reads the stored environment (the dev menu's choice): one on the local server.
        val environment = component.environmentProvider.get().getActiveEnvironment().copy(baseUrl = base)
        component.storageProvider.get().save(environment, "environment")
        // The launcher's configuration pass, which the rewards configuration (configs/rewards.json) is part of.
        runBlocking { component.appConfigurationManagerProvider.get().prepareStateSpecificConfigs(this) }

        val intent = Intent(ApplicationProvider.getApplicationContext(), BallyIxvoNexActivity::class.java)
        // The extra is only added for a non-null key; with none, the hub loads
        // "$base/rewardpoints", as the second test checks.
        key?.let { intent.putExtra("bally_reward_key", it) }
        val activity = Robolectric.buildActivity(BallyIxvoNexActivity::class.java, intent).setup().get()
        // Waits until the web view has recorded a loaded URL; if that never happens, the !! on the
        // next line throws.
        settle { webView(activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } != null }
        return activity to webView(activity.window.decorView)!!
    }

    /**
     * A minimal main-frame GET request with a gesture, enough to ask the web view client whether a
     * URL should be overridden.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl() = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Takes the object registered under "Android" from the WebView shadow and calls its
     * postMessage(String) by reflection, then runs the main-looper work the message queued.
     */
    private fun post(page: WebView, message: String) {
        val bridge = shadowOf(page).getJavascriptInterface("Android")
        bridge.javaClass.getMethod("postMessage", String::class.java).invoke(bridge, message)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theHubPageLoadsFromTheEnvironmentAndItsCloseEventFinishesIt() {
        val (activity, page) = openHub("balance")
        // The key is appended to the environment base as the page path: "balance" gives
        // "$base/balance".
        assertEquals("$base/balance", shadowOf(page).lastLoadedUrl)

        // A finished page that has set no cookie leaves the hub open.
        shadowOf(page).webViewClient.onPageFinished(page, "$base/balance")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        post(page, """{"event":"CLOSE"}""")
        // Finishing is waited for rather than checked at once, because it may happen only after
        // further main-thread or background work.
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withNoPageNamedTheHubOpensTheRewardPointsAndOnlyTheSitesRootClosesIt() {
        val (activity, page) = openHub(null)
        assertEquals("$base/rewardpoints", shadowOf(page).lastLoadedUrl)

        // A malformed message and a NAVIGATE with no target are dropped; NOT_READY takes the close button away.
        post(page, "not json")
        post(page, """{"event":"NAVIGATE"}""")
        post(page, """{"event":"NOT_READY"}""")
        // After NOT_READY the view model's isReady is false; the two dropped messages before it do
        // not finish the activity.
        assertFalse(activity.viewModel.isReady.value)

        val client = shadowOf(page).webViewClient
        client.shouldOverrideUrlLoading(page, request("$base/balance"))
        // Neither another path on the site nor a foreign host finishes the hub; only the site's
        // root on the next call does.
        client.shouldOverrideUrlLoading(page, request("http://elsewhere.test/"))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        client.shouldOverrideUrlLoading(page, request("$base/"))
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }

    // a page that names a casino screen hands it to the casino, which opens it
    @Test
    fun aCasinoLinkTheHubReachesClosesItAndOpensTheCasinoScreenItNames() {
        val (activity, page) = openHub("balance")
        // A finished page whose path is a casino game-info link finishes the hub.
        shadowOf(page).webViewClient.onPageFinished(page, "$base/games/info/starburst")
        settle { activity.isFinishing }
        assertTrue(activity.isFinishing)

        val casino = CasinoActivityTest().start()
        // Polls until the casino's navigation has reached the game-info destination.
        settle { casino.navController.currentDestination?.id == R.id.casino_game_info }
        val argument = casino.navController.currentBackStackEntry?.arguments
            ?.getParcelable<CasinoNavigationArgument.GameInformation>("game_name_key")
        // The argument's name matches the link's last path segment and the name the dispatcher
        // serves for that game.
        assertEquals(CasinoNavigationArgument.GameInformation("starburst"), argument)
    }
}
