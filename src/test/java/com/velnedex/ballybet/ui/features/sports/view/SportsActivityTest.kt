/*
 * Starts the sports vertical from the app component, its environment and micro-app config pointed
 * at a MockWebServer that answers every request with an empty 200. start() seeds storage, config
 * and the default Firebase app, builds the activity and keeps its controller; page() finds the
 * WebView, and loaded() plays the page-finished callback, since nothing really loads. Tests then
 * read the last script the app evaluated in the page, or drain started intents with started().
 * tearDown turns geofencing back on after one test switches it off.
 */
package com.velnedex.ballybet.ui.features.sports.view

import app.features.geolocation.getGeoLocationConfig
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.config.SoldaVanMenuConfiguration
import app.di.AppComponent
import app.features.appFeatures
import com.velnedex.ballybet.config.AppFeatures
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.velnedex.ballybet.R
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfig
import com.velnedex.ballybet.core.managers.configuration.models.RemoteMfeConfigList
import com.velnedex.ballybet.features.configuration.model.Environment
import contracts.MfeEventHandler
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.sports.presentation.viewmodel.SportsViewModel
import com.velnedex.ballybet.sports_contract.navigation.model.SportsTabType
import app.mfe.webview.MfeEventBus
import deeplink.DeepLinkHelper
import mfe.MfeMessageBus
import events.EventSource
import events.RegistrationEvent
import navigation.route.NavigationRoute
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import vertical.VerticalProvider
import java.util.Locale

/** The sports vertical starts, injected by the container, on its sportsbook page. */
@RunWith(RobolectricTestRunner::class)
class SportsActivityTest {

    /**
     * The application and its component are shared by all helpers; state put into them is seen by
     * start().
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val component = app.generatedComponent() as AppComponent
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            // MockResponse defaults to an empty 200, so every request succeeds without content.
            override fun dispatch(request: RecordedRequest) = MockResponse()
        }
    }

    @After
    fun tearDown() {
        server.shutdown()
        val registry = component.moduleConfigRegistryProvider.get()
        // Geofencing is set back on even when the test that turned it off fails.
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, true)
    }

    @Test
    fun `the sports vertical opens its page from the environment's server, and a tab picked in the menu goes to the page`() {
        val activity = start()
        // The vertical's navigation starts on the sports home destination.
        assertEquals(R.id.sportsHomeFragment, activity.navController.currentDestination?.id)
        val page = page(activity)
        // The page address is the stored environment base plus the config's "sports/wrapper" path.
        assertEquals(server.url("/sports/wrapper").toString(), shadowOf(page).lastLoadedUrl)

        // The page starts on the vertical's tab, and hears the app only once it has loaded: first the
        // member's login state, then a tab picked.
        settle()
        // Before the page has loaded, the only script sent is setUrlVars, which carries the
        // starting deep link "home".
        val start = shadowOf(page).lastEvaluatedJavascript
        assertTrue(start, start.startsWith("setUrlVars(") && start.contains("\"startingPage\":{\"deepLink\":\"home\"}"))
        // From the load onwards the page receives messages, the login state first.
        loaded(page)
        assertEquals(toPage("LOGGED_IN_STATE", "{\"isLoggedIn\":false}"), shadowOf(page).lastEvaluatedJavascript)
        // Setting the selected item runs the menu's listener, as a tap would.
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_live
        settle()
        assertEquals(toPage("NAVIGATE", "{\"to\":\"live\"}"), shadowOf(page).lastEvaluatedJavascript)
        // The tab switches within the page shown, which stays (with the login state it heard); the bar keeps the tab.
        assertSame(page, page(activity))
        assertEquals(R.id.menu_bottom_navigation_item_live, activity.navigationView.selectedItemId)
    }

    @Test
    fun `a sports page opened again hears the app only once it has loaded`() {
        // The first activity is taken through pause, stop and destroy via the controller kept by
        // start().
        loaded(page(start()))
        controller.pause().stop().destroy()
        settle()

        // The second start makes a new controller and page; its first script is again setUrlVars,
        // before any message.
        val page = page(start())
        assertTrue(shadowOf(page).lastEvaluatedJavascript.startsWith("setUrlVars("))
        loaded(page)
        assertEquals(toPage("LOGGED_IN_STATE", "{\"isLoggedIn\":false}"), shadowOf(page).lastEvaluatedJavascript)
    }

    @Test
    fun `a sports deep link goes to the page and what the page posts reaches the app`() {
        val activity = start()
        val page = page(activity)
        // The deep link is posted before the page loads and reaches it only after loaded().
        component.deeplinkProvider.get().postToSports(NavigationRoute.Sports("https://example.test/sports/event/1"))
        settle()
        loaded(page)
        assertEquals(toPage("NAVIGATE", "{\"to\":\"https://example.test/sports/event/1\"}"), shadowOf(page).lastEvaluatedJavascript)

        (shadowOf(page).getJavascriptInterface("Android") as MfeEventHandler)
            .postMessage("""{"event":"SET_BALANCE","payload":{"balance":12.5}}""")
        // The balance arrives in the session repository exactly; the delta is 0.
        settle()
        assertEquals(12.5f, component.sessionRepositoryProvider.get().loadingFlow.value.balance, 0f)
    }

    @Test
    fun `a link stored in the sports page's view model as it is made opens its tab`() {
        val connector = component.navigationConnectorProvider.get()
        // The view model is built directly from component parts, with no activity.
        val viewModel = SportsViewModel(
            connector, MfeMessageBus(), component.eventHandlersProvider.get().unifiedMfeEventHandler, DeepLinkHelper(connector),
            component.observeLoggedInStatusUseCaseProvider.get(), component.appBuildConfigProvider.get(), MfeEventBus(),
        )
        // Setting the link is enough to move the connector's tab state to LIVE.
        viewModel.deepLink = "live"
        settle()
        assertEquals(SportsTabType.LIVE, connector.observeTabState().value.tabType)
    }

    @Test
    fun `the page's own link opens as before, its responsible-gaming and modern-slavery links open the app's pages, another site's link opens outside`() {
        val activity = start()
        val page = page(activity)
        val site = server.url("/").toString()
        // Draining here makes each tap below see only the intents it caused.
        started(activity) // the vertical's own start (onboarding, location check)
        // tap asserts the client intercepts the URL, then polls up to ten seconds for started
        // activities; single fails unless exactly one was started.
        fun tap(url: String): Intent {
            assertTrue(shadowOf(page).webViewClient.shouldOverrideUrlLoading(page, object : WebResourceRequest {
                override fun getUrl() = Uri.parse(url)
                override fun isForMainFrame() = true
                override fun isRedirect() = false
                override fun hasGesture() = true
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }))
            // The app's pages open once the router has looked the path up.
            val until = System.currentTimeMillis() + 10_000
            var opened = started(activity)
            while (opened.isEmpty() && System.currentTimeMillis() < until) { Thread.sleep(50); settle(); opened = started(activity) }
            return opened.single()
        }
        // A help-centre link on the page's own site opens with the same address as its data.
        assertEquals("${site}arena/help-centre", tap("${site}arena/help-centre").dataString)
        // Responsible-gaming and modern-slavery links open the app's page, named in the
        // WEBVIEW_EVENT extra.
        assertEquals("responsible-gaming", tap("${site}responsible-gaming").getStringExtra("WEBVIEW_EVENT"))
        assertEquals("modern-slavery-policy", tap("${site}legal/modern-slavery-policy").getStringExtra("WEBVIEW_EVENT"))
        // A link to another host leaves the app as an ACTION_VIEW intent with that address.
        val outside = tap("https://odds-charts.test/tennis")
        assertEquals(Intent.ACTION_VIEW to "https://odds-charts.test/tennis", outside.action to outside.dataString)
    }

    @Test
    fun `an XMPP wager block opens login and the connection's other events leave the vertical as it is`() {
        // No geofencing: this host gives the device no position, so the vertical's location check would fail.
        val registry = component.moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, false)
        component.routerProvider.get().start() // as the launcher does
        val activity = start()
        // Drains the vertical's own startup intents, so the emptiness check below sees only what
        // the event caused.
        started(activity)
        val events = component.eventHandlerProvider.get()
        // A connection-state change starts no activity.
        events.emit(RegistrationEvent.ConnectionStateChanged("CONNECTED"), EventSource.Xmpp)
        settle()
        assertTrue(started(activity).isEmpty())

        // A wager block goes through the router, which opens login.
        events.emit(RegistrationEvent.XmppAction("WagerBlocked"), EventSource.Xmpp)
        settle()
        // The router's checks run off the main thread before login opens.
        val until = System.currentTimeMillis() + 10_000
        var opened = started(activity)
        while (opened.isEmpty() && System.currentTimeMillis() < until) { Thread.sleep(50); settle(); opened = started(activity) }
        // any is used because other intents may be started alongside login.
        assertTrue(opened.any { it.component?.className == LoginActivity::class.java.name })
    }

    @Test
    fun `the casino tab switches to the casino vertical`() {
        // The CASINO flag is set before the activity starts.
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO] = true
        val activity = start()
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_casino
        settle()
        // single fails unless exactly one switcher intent was started.
        val switch = started(activity).single { it.component?.className == VerticalSwitcherActivity::class.java.name }
        // Leaving for the switcher also finishes the sports activity.
        assertTrue(activity.isFinishing)

        // Running the switcher with the captured intent opens casino and stores CASINO as the
        // vertical.
        val switcher = Robolectric.buildActivity(VerticalSwitcherActivity::class.java, switch).setup().get()
        assertEquals(CasinoActivity::class.java.name, shadowOf(switcher).nextStartedActivity.component?.className)
        assertEquals(VerticalType.CASINO, VerticalProvider(component.storageProvider.get()).getVertical())
    }

    /** Starts the sports vertical, its sportsbook micro-app configured on the local server. */
    private lateinit var controller: ActivityController<SportsActivity>

    /**
     * Stores an environment whose base is the local server with its trailing slash removed, under
     * the key "environment".
     */
    private fun start(): SportsActivity {
        component.storageProvider.get().put(
            Environment("test", "site", server.url("/").toString().trimEnd('/'), "", "", 0, "", "", Locale.US), "environment",
        )
        // The SPORTS entry's last value, "sports/wrapper", is the path the page loads.
        component.appConfigurationManagerProvider.get().remoteMfeConfigList = RemoteMfeConfigList(
            listOf(RemoteMfeConfig("SPORTS", "/bundles/sports.json", "bally", "NJ", "sports/wrapper"))
        )
        // The push manager the activity gets reads the FCM token source, which needs the default Firebase app.
        if (FirebaseApp.getApps(app).isEmpty()) {
            // Initialising a second default Firebase app throws, hence the check that none exists
            // yet.
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        }
        // The menu configuration the launcher fetches before a vertical starts.
        (component.appConfigurationManagerProvider.get() as AppConfigurationManager).soldaVanMenuConfiguration =
            SoldaVanMenuConfiguration(null, null, emptyList(), emptyList(), false)
        // Kept in a field so a test can later drive this activity's lifecycle.
        controller = Robolectric.buildActivity(SportsActivity::class.java)
        val activity = controller.get()
        controller.setup()
        settle()
        return activity
    }

    /**
     * Runs the main looper's due tasks five times over; it does not move the clock forward.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Depth-first search that returns the first WebView in child order, or null.
     */
    private fun findWebView(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findWebView(g.getChildAt(it)) } }

    /**
     * checkNotNull throws when the window holds no WebView.
     */
    private fun page(activity: SportsActivity) = checkNotNull(findWebView(activity.window.decorView))

    /** The page's wrapper has finished loading (Robolectric's web view loads nothing itself). */
    private fun loaded(page: WebView) {
        // Calls the page client's onPageFinished with the last loaded address, then settles so
        // queued messages are sent.
        shadowOf(page).webViewClient.onPageFinished(page, shadowOf(page).lastLoadedUrl)
        settle()
    }

    /**
     * For example, toPage("NAVIGATE", "{\"to\":\"live\"}") gives
     * window.postMessage({"event":"NAVIGATE","payload":{"to":"live"}}, "*"), the exact script
     * compared.
     */
    private fun toPage(event: String, payload: String) = "window.postMessage({\"event\":\"$event\",\"payload\":$payload}, \"*\")"

    /** The activities started since the last call. */
    private fun started(activity: SportsActivity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
}
