package com.velnedex.ballybet.ui.features.sports.view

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
import com.velnedex.ballybet.ui.features.launcher.VerticalSwitcherActivity
import com.velnedex.ballybet.ui.features.casino.view.CasinoActivity
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import events.EventSource
import events.RegistrationEvent
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
        component.storageProvider.get().putBoolean(true, "geo_fencing_verified")
        component.routerProvider.get().start() // as the launcher does
        val activity = start()
        started(activity)
        val events = component.eventHandlerProvider.get()
        events.emit(RegistrationEvent.ConnectionStateChanged("CONNECTED"), EventSource.Xmpp)
        settle()
        assertTrue(started(activity).isEmpty())

        events.emit(RegistrationEvent.XmppAction("WagerBlocked"), EventSource.Xmpp)
        settle()
        // The router's checks run off the main thread before login opens.
        val until = System.currentTimeMillis() + 10_000
        var opened = started(activity)
        while (opened.isEmpty() && System.currentTimeMillis() < until) { Thread.sleep(50); settle(); opened = started(activity) }
        assertTrue(opened.any { it.component?.className == LoginActivity::class.java.name })
    }

    @Test
    fun `the casino tab switches to the casino vertical`() {
        component.moduleConfigRegistryProvider.get().appFeatures().featureMap[AppFeatures.CASINO] = true
        val activity = start()
        activity.navigationView.selectedItemId = R.id.menu_bottom_navigation_item_casino
        settle()
        val switch = started(activity).single { it.component?.className == VerticalSwitcherActivity::class.java.name }
        assertTrue(activity.isFinishing)

        val switcher = Robolectric.buildActivity(VerticalSwitcherActivity::class.java, switch).setup().get()
        assertEquals(CasinoActivity::class.java.name, shadowOf(switcher).nextStartedActivity.component?.className)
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
        // What the container doesn't bind yet: the network callbacks.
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

    /** The activities started since the last call. */
    private fun started(activity: SportsActivity) = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
}
