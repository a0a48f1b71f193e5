/*
 * Calls the navigator the app graph creates from a bare Activity and reads the intents it starts.
 * With geo fencing on and the router started, a login request first opens geo verification,
 * flagged to go to main when done. Once storage holds the verified flag, the same request opens
 * LoginActivity with single-top and clear-top flags.
 */
package com.velnedex.ballybet.ui.features.featurenavigator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.geolocation.getGeoLocationConfig
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.features.account.presentation.view.LoginActivity
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
import com.velnedex.ballybet.shared.models.navigation.NavigationDestination
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The container's navigator opens a destination's screen once the router's checks pass. */
@RunWith(RobolectricTestRunner::class)
class FeatureNavigatorImplTest {
    /**
     * The application and its graph are shared by every test in this class instance.
     */
    private val app = ApplicationProvider.getApplicationContext<MainApplication>()
    private val component = app.generatedComponent() as AppComponent

    /** The screen the navigator is called from. */
    private val screen = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Idles the main looper first, so navigation posted by the navigator has run before the
     * started intent is read.
     */
    private fun nextStarted(): Intent {
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(screen).nextStartedActivity
    }

    @Test
    fun `login goes through geo verification first, then opens the login screen`() {
        val registry = component.moduleConfigRegistryProvider.get()
        // Geo fencing is switched on so the geo check applies to login.
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, true)
        // The launcher starts the router's rule table.
        component.routerProvider.get().start()
        // A new navigator from the graph, created after the router has started.
        val navigator = component.createFeatureNavigator()

        navigator.navigateToFeature(screen, NavigationDestination.LoginDestination())
        val geoVerification = nextStarted()
        assertEquals(GeoVerificationActivity::class.java.name, geoVerification.component?.className)
        // The verification screen is told to go to main when it completes.
        assertTrue(geoVerification.getBooleanExtra("ROUTE_TO_MAIN_UPON_COMPLETION", false))

        // The stored flag counts as a passed location check.
        component.storageProvider.get().putBoolean(true, "geo_fencing_verified")
        navigator.navigateToFeature(screen, NavigationDestination.LoginDestination())
        val login = nextStarted()
        assertEquals(LoginActivity::class.java.name, login.component?.className)
        // The flags are compared exactly, so any extra flag would fail the assert.
        assertEquals(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP, login.flags)
    }
}
