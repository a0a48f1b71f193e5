package com.velnedex.ballybet.ui.features.sports.view

import android.content.Context
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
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
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.features.networkchecker.NetworkStatus
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import navigation.FeatureNavigator
import navigation.route.NavigationRoute
import networkstatus.NetworkStatusFlowSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import vertical.VerticalProvider

/** The sports vertical starts, injected by the container, on its sportsbook page. */
@RunWith(RobolectricTestRunner::class)
class SportsActivityTest {

    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val component = app.generatedComponent() as AppComponent
    private val opened = mutableListOf<NavigationDestination>()

    private val navigator = object : FeatureNavigator {
        override fun handleSoldaVanMenuRouteNavigation(route: String) = Unit
        override fun navigateToFeature(context: Context, type: NavigationDestination) {
            opened += type
        }
        override fun launchWebView(context: Context, link: String, showCloseButton: Boolean) = Unit
    }

    @Test
    fun `the sports vertical opens on its page and a tab picked in the menu goes to the page`() {
        val activity = start()
        assertEquals(R.id.sportsHomeFragment, activity.navController.currentDestination?.id)

        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_live
        settle()
        assertEquals("live", runBlocking { withTimeout(1000) { component.navigationConnectorProvider.get().navigation.first() } })
    }

    @Test
    fun `a sports deep link goes to the page`() {
        start()
        component.deeplinkProvider.get().postToSports(NavigationRoute.Sports("https://example.test/sports/event/1"))
        settle()
        assertEquals(
            "https://example.test/sports/event/1",
            runBlocking { withTimeout(1000) { component.navigationConnectorProvider.get().navigation.first() } },
        )
    }

    @Test
    fun `an XMPP wager block opens login and the connection's other events leave the vertical as it is`() {
        start()
        val before = opened.toList()
        val events = component.eventHandlerProvider.get()
        events.emit(RegistrationEvent.ConnectionStateChanged("CONNECTED"), EventSource.Xmpp)
        settle()
        assertEquals(before, opened)

        events.emit(RegistrationEvent.XmppAction("WagerBlocked"), EventSource.Xmpp)
        settle()
        assertTrue(NavigationDestination.LoginDestination() in opened.drop(before.size))
    }

    @Test
    fun `the casino tab switches to the casino vertical`() {
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO] = true
        val activity = start()
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_casino
        settle()
        val switch = shadowOf(activity).nextStartedActivity
        assertEquals(VerticalSwitcherActivity::class.java.name, switch.component?.className)
        assertTrue(activity.isFinishing)

        val switcher = Robolectric.buildActivity(VerticalSwitcherActivity::class.java, switch)
        switcher.get().featureNavigator = navigator
        switcher.setup()
        assertEquals(NavigationDestination.Casino, opened.last())
        assertEquals(VerticalType.CASINO, VerticalProvider(component.storageProvider.get()).getVertical())
    }

    /** Starts the sports vertical (its page, while its fragment is not in the build, an empty page). */
    private fun start(): SportsActivity {
        // The push manager the activity gets reads the FCM token source, which needs the default Firebase app.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1").setApiKey("test").setProjectId("test").build())
        }
        // The menu configuration the launcher fetches before a vertical starts.
        (component.appConfigurationManagerProvider.get() as AppConfigurationManager).soldaVanMenuConfiguration =
            SoldaVanMenuConfiguration(null, null, emptyList(), emptyList(), false)
        val controller = Robolectric.buildActivity(SportsActivity::class.java)
        val activity = controller.get()
        // What the container doesn't bind yet: start's navigator, the network callbacks.
        activity.featureNavigator = navigator
        activity.networkStatusFlowSource = object : NetworkStatusFlowSource {
            override fun networkStatusFlow(): SharedFlow<NetworkStatus> = MutableSharedFlow()
        }
        activity.supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                try {
                    super.instantiate(classLoader, className)
                } catch (e: Fragment.InstantiationException) {
                    Fragment()
                }
        }
        controller.setup()
        settle()
        return activity
    }

    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle() }
}
