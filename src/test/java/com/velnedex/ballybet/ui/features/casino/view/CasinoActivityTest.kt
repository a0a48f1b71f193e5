/*
 * Starts CasinoActivity under Robolectric and checks its lobby, bottom navigation, header layout,
 * link handling, header buttons and logout flow. start first registers a default Firebase app and
 * an empty menu configuration in the app graph, then builds the activity and keeps its controller
 * for lifecycle calls. settle idles the main looper several times so posted work runs before the
 * asserts, and tap walks the view tree to click a compose node by its text. Tests that change
 * module flags or session state put them back in finally. start, settle and controller are
 * internal so FooterComponentProviderTest can reuse them.
 */
package com.velnedex.ballybet.ui.features.casino.view

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.features.appFeatures
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.shared.contracts.account.MemberStorageEnvelope
import com.velnedex.ballybet.shared.contracts.account.PhoneNumberStorageEnvelope
import kotlinx.coroutines.runBlocking
import navigation.FeatureNavigator
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import app.config.SoldaVanMenuConfiguration
import app.di.AppComponent
import com.velnedex.ballybet.R
import com.velnedex.ballybet.ui.features.sports.view.SportsActivity
import com.velnedex.ballybet.core.ui.webview.WebViewActivity
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import androidx.lifecycle.lifecycleScope
import app.features.geolocation.getGeoLocationConfig
import app.ui.state2.NavigationEvent
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.shared.models.navigation.LoginNavigationType
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.launch

/** The casino vertical starts, injected by the container, on its lobby page. */
@RunWith(RobolectricTestRunner::class)
class CasinoActivityTest {

    @Test
    fun `the casino vertical opens on the lobby and its sports tab switches vertical`() {
        val activity = start()
        // The nav controller begins on the lobby destination.
        assertEquals(R.id.casino_lobby, activity.navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.navigationView.visibility)
        // The casino item is the selected tab when the vertical opens.
        assertEquals(R.id.menu_bottom_navigation_item_casino, activity.navigationView.selectedItemId)

        // Setting selectedItemId goes through the bottom navigation's selection handling, as a tap
        // would.
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_sports
        settle()
        // Switching tabs starts SportsActivity rather than navigating inside this activity.
        assertEquals(SportsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun `the header takes a bar's height and the lobby page the window under it`() {
        val activity = start()
        // Reads actionBarSize from the theme, with 0 as the default, and recycles the TypedArray
        // after reading.
        val bar = activity.obtainStyledAttributes(intArrayOf(R.attr.actionBarSize)).run { getDimensionPixelSize(0, 0).also { recycle() } }
        val header = activity.findViewById<View>(R.id.header_view)
        val page = activity.findViewById<View>(R.id.viewpager)
        // A height of 0 would mean the header was never laid out; bar is the upper bound.
        assertTrue(header.height in 1..bar)
        // The page starts at or below the header's bottom edge and has a nonzero height.
        assertTrue(page.top >= header.bottom && page.height > 0)
    }

    // a sports link on the casino's channel goes to sports, which the casino switches to
    @Test
    fun `a sports link the casino gets goes to the sports vertical`() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val links = (app.generatedComponent() as AppComponent).deeplinkProvider.get()
        // Posted before the activity exists, so the route waits on the casino's channel until the
        // activity reads it.
        links.postToCasino(navigation.route.NavigationRoute.Sports("https://ballybet.example/sports/event/42"))
        val activity = start()
        // Drains every started intent into its class name, since other activities may start too.
        val started = generateSequence { shadowOf(activity).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(SportsActivity::class.java.name in started)
        // The same route is posted again on the sports channel for the sports vertical to take.
        assertEquals(navigation.route.NavigationRoute.Sports("https://ballybet.example/sports/event/42"), links.sportsLinks.tryReceive().getOrNull())
    }

    @Test
    fun `a link naming one of the app's web pages opens that page from the casino`() {
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // execute must report that it accepted the link, and it runs before the casino starts.
        assertTrue((app.generatedComponent() as AppComponent).deepLinkExecutorProvider.get().execute("https://ballybet.example/help?topic=limits"))
        val activity = start()
        // single() requires exactly one WebViewActivity start among all started intents.
        val page = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("https://ballybet.example/help?topic=limits", page.getStringExtra("WEBVIEW_EVENT"))
        // The page is opened with its close button shown.
        assertTrue(page.getBooleanExtra("SHOW_CLOSE_BUTTON", false))
    }

    @Test
    fun `a logged-in member with the header's reward flag on sees the reward button with its value, and its tap opens the rewards`() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val registry = component.moduleConfigRegistryProvider.get()
        val flags = listOf(AppFeatures.SHOW_REWARD_BUTTON_IN_HEADER, AppFeatures.SHOW_BONUS)
        val session = component.sessionRepositoryProvider.get()
        // The session state is kept so the finally block can restore it.
        val before = session.loadingFlow.value
        // The flags are switched on before start, so the activity reads them when it is built.
        flags.forEach { registry.setModuleFlag(registry.appFeatures(), it, true) }
        try {
            val activity = start()
            val opened = mutableListOf<NavigationDestination>()
            // A recording navigator replaces the toolbar's, so the tap's destination is captured
            // and not launched.
            activity.toolbarView.featureNavigator = object : FeatureNavigator {
                override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
                override fun navigateToFeature(context: Context, type: NavigationDestination) { opened += type }
                override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) = Unit
            }
            // With a bonus of 5, the reward button's text must read "$5.00".
            runBlocking { session.onEvent(before.copy(memberId = "7", balance = 10f, bonus = 5f)) }
            activity.viewModel.onLoggedInStatusChanged(true) // as a login does
            settle()

            // The reward button shows the member's reward balance (the header state's bonus).
            assertTrue(tap(activity.toolbarView, "$5.00"))
            settle()
            // A member not opted in goes to the reward balance (the hub is for opted-in members).
            assertEquals(listOf(NavigationDestination.OpenRewardBalance), opened)
        } finally {
            // Flags and session are put back even when an assert fails.
            flags.forEach { registry.setModuleFlag(registry.appFeatures(), it, false) }
            runBlocking { session.onEvent(before) }
        }
    }

    @Test
    fun `after a pause the casino still opens the page a route names`() {
        val activity = start()
        // A full pause-stop-start-resume cycle before the route is sent.
        controller.pause().stop().start().resume() // a page or popup covered it once
        settle()
        // The event is sent through the view model's navigation channel, not through a UI tap.
        activity.lifecycleScope.launch { activity.viewModel.navigationChannel.send(NavigationEvent.NavigateToWebView("promotions/first-look", true)) }
        settle()
        val page = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.component?.className == WebViewActivity::class.java.name }
        assertEquals("promotions/first-look", page.getStringExtra("WEBVIEW_EVENT"))
    }

    @Test
    fun `a concurrent login reported over XMPP in the casino logs out and opens login for it`() {
        // No geofencing: this host gives the device no position, so the vertical's location check would fail.
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        val registry = component.moduleConfigRegistryProvider.get()
        // Restored to true in finally.
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, false)
        try {
            component.routerProvider.get().start() // as the launcher does
            val activity = start()
            // The concurrent-logout event is emitted as coming from the Xmpp source.
            component.eventHandlerProvider.get().emit(RegistrationEvent.Event("ConcurrentLogoutEvent"), EventSource.Xmpp)
            // The logout call and the router's checks run off the main thread before login opens.
            val until = System.currentTimeMillis() + 10_000
            // Polls every 50 ms for up to 10 seconds and settles the looper each round; every
            // round drains the started intents looking for LoginActivity.
            var login: android.content.Intent? = null
            while (login == null && System.currentTimeMillis() < until) {
                Thread.sleep(50); settle()
                login = generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
            }
            // Bundle.get is deprecated, so the warning is suppressed for this read.
            @Suppress("DEPRECATION")
            assertEquals(LoginNavigationType.ConcurrentDetected, login?.extras?.get("LOGIN_STATE"))
        } finally {
            registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, true)
        }
    }

    @Test
    fun `a logged-in member's tap on the header's Deposit opens the payments lobby`() {
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent
        // The router is started before the activity, as in the logout test.
        component.routerProvider.get().start() // as the launcher does
        val activity = start()
        // A member who has logged in, from where the location check passed.
        component.storageProvider.get().putBoolean(true, "geo_fencing_verified")
        // The member data is stored before the login status changes, so the header reads a stored
        // member.
        runBlocking {
            component.storedLoginProvider.get().setMemberData(
                MemberStorageEnvelope(
                    7, null, null, null, "ann", null, null, null, null, 1, true, false, null,
                    PhoneNumberStorageEnvelope(1, "555", "mobile"), null, null, null, null,
                ),
            )
        }
        activity.viewModel.onLoggedInStatusChanged(true) // as a login does
        settle()

        // tap returns false when no clickable node shows "Deposit", which fails the assert.
        assertTrue(tap(activity.toolbarView, "Deposit"))
        settle()
        val page = generateSequence { shadowOf(activity).nextStartedActivity }.single { it.component?.className == WebViewActivity::class.java.name }
        // The payments lobby is named in the extra, not given as a url.
        assertEquals("paymentsLobby", page.getStringExtra("WEBVIEW_EVENT"))
    }

    /** Taps the first clickable node showing [text] in the compose views under [view]. */
    private fun tap(view: View, text: String): Boolean = (view as? ViewRootForTest)?.semanticsOwner?.getAllSemanticsNodes(true)
        ?.firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } && SemanticsActions.OnClick in n.config }
        ?.let { it.config[SemanticsActions.OnClick].action?.invoke() }
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it), text) } } ?: false

    /**
     * Set by start; reading it before start throws.
     */
    internal lateinit var controller: ActivityController<CasinoActivity>

    /** Starts the casino vertical on its lobby. */
    internal fun start(): CasinoActivity {
        // The push manager the activity gets reads the FCM token source, which needs the default Firebase app.
        val app = ApplicationProvider.getApplicationContext<Context>()
        // initializeApp must run once per process, since a second default app cannot be created,
        // so it is skipped when one exists.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        }
        // The menu configuration the launcher fetches before a vertical starts.
        val component = (app as MainApplication).generatedComponent() as AppComponent
        (component.appConfigurationManagerProvider.get() as AppConfigurationManager).soldaVanMenuConfiguration =
            SoldaVanMenuConfiguration(null, null, emptyList(), emptyList(), false)
        // The activity is taken from the controller before setup, which then drives it to resumed.
        controller = Robolectric.buildActivity(CasinoActivity::class.java)
        val activity = controller.get()
        controller.setup()
        settle()
        return activity
    }

    /**
     * Five idles, because work run in one idle can post more work.
     */
    internal fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
}
