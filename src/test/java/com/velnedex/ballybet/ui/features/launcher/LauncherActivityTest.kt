/*
 * Runs the real launcher activity under Robolectric against a local MockWebServer and checks which
 * screen it hands over to. serve() installs a dispatcher that answers the remote-config path, the
 * given documents and empty config files, and points the remote-config fetch at the server, so it
 * must run before the activity is built. settle() moves the paused main-looper clock forward until
 * a condition holds or 20 seconds of real time pass. handedOverTo() waits for the launcher to
 * finish and returns the class of the activity it started. Each test sets up stored choices
 * through the app component before building the launcher.
 */
package com.velnedex.ballybet.ui.features.launcher

import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.geolocation.getGeoLocationConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.features.geolocation.config.GeoLocationFeatures
import com.velnedex.ballybet.features.geolocation.presentation.view.StateSelectorActivity
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceUiState
import com.velnedex.ballybet.ui.features.launcher.popup.LauncherDialogPopupFragment
import com.velnedex.ballybet.ui.features.launcher.popup.LauncherDialogPopupType
import com.velnedex.ballybet.ui.features.launcher.retrypopup.RetryPopUpFragment
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import vertical.VerticalProvider

/** The launcher, built by the container, runs its startup against a local server. */
@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {
    /**
     * JUnit builds a new test instance per test, so each test gets its own server, which tearDown
     * shuts down.
     */
    private val server = MockWebServer()

    /**
     * The loading screen's spinner animates forever; with vsync on, each frame at once asks for
     * the next, so idling the main looper never ends. Paused, frames run only as [settle] moves
     * the clock on, a few per step.
     */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    @After
    fun tearDown() = server.shutdown()

    /**
     * The remote config's two values are themselves JSON held in strings, hence the escaped
     * quotes. maintenanceData is spliced into the flag's data object right after the title, so it
     * must begin with a comma. Calling serve again replaces the dispatcher, which is how the retry
     * test brings the server back.
     */
    private fun serve(documents: Map<String, String>, maintenance: Boolean = false, maintenanceData: String = "") {
        val base = server.url("/").toString()
        // All four environment keys point at the same base, so whichever one the app reads, its
        // requests reach this server.
        val cdn = """{\"live\":\"$base\",\"int\":\"$base\",\"pp\":\"$base\",\"npe\":\"$base\",\"isInitialised\":true}"""
        val maintenanceFlag = """{\"isEnabled\":$maintenance,\"data\":{\"title\":\"Back soon\"$maintenanceData}}"""
        val remoteConfig = """{"cdn_url":"$cdn","under_maintenance_npe":"$maintenanceFlag"}"""
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.path.orEmpty()
                // The remote config is answered whatever documents are given, so even
                // serve(emptyMap()) gets past the first fetch.
                if (path == "/remote-config") return MockResponse().setBody(remoteConfig)
                return documents[path]?.let { MockResponse().setBody(it.replace("BASE", base.trimEnd('/'))) }
                    // Other config documents are empty; the site settings are missing, so they take
                    // their defaults.
                    ?: if (path.startsWith("/configs/") && path != "/configs/site-config.json") MockResponse().setBody("{}")
                    else MockResponse().setResponseCode(404)
            }
        }
        // The remote-config fetch reads this address, so it must be set before the launcher is
        // built.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
    }

    /**
     * Each round moves the paused clock 50 ms and runs what falls due, then sleeps 10 ms of real
     * time so network threads can answer. On timeout it returns quietly and leaves the failure to
     * the caller's assertion.
     */
    private fun settle(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
    }

    /**
     * The application's generated component is cast to AppComponent to reach the providers the
     * tests use to seed state.
     */
    private fun component() = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    /** What the startup reads: the version file, the remote config passes and the state's environments. */
    private val documents = mapOf(
        "/api/native/nps-versions.json" to """{"version":{"minimumAppVersion":"0.1","latestAppVersion":"0.1",""" +
            """"minimumSupportedOSVersion":"1","minimumAllowedOSVersion":"1","downloadURL":"https://download.test/app"}}""",
        "/configs/state-list.json" to """{"stateEntries":[{"stateCode":"NJ","config":{"urlOne":"BASE","urlTwo":"BASE",""" +
            """"urlThree":"BASE","urlFour":"BASE","urlFive":"BASE"}}]}""",
        "/configs/vertical-selection.json" to """{"name":"ballybet","title":"Pick","sportsButtonText":"Sports",""" +
            """"casinoButtonText":"Casino","backgroundImageUrl":"bg.png","imageUrlTemplate":"/img/{name}.png"}""",
        "/configs/geolocation.json" to """{"canRequestPermissions":{},"granted":{},"needsSettingsAccess":{},""" +
            """"polygons":[],"locationPopup":{}}""",
        "/configs/available-currencies.json" to "[]",
        "/configs/features.json" to """{"modules":[]}""",
        "/configs/environment-urls.json" to """{"live":{"domain":"example.test"}}""",
        "/configs/android/environments.json" to """{"websiteName":"ballyuk","chatPort":1,"helpUrl":"https://help",""" +
            """"locale":{"language":"en","country":"US"}}""",
    )

    /** A member who chose sports in New Jersey, with geofencing off. */
    private fun chooseSports() {
        val component = component()
        val storage = component.storageProvider.get()
        // "NJ" matches the only state entry in the served state list.
        storage.put("NJ", "geo_state_selected")
        VerticalProvider(storage).setVertical(VerticalType.SPORTS)
        val registry = component.moduleConfigRegistryProvider.get()
        // With geofencing off, the launcher needs no device position, which this host cannot give.
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, false)
    }

    /**
     * The assertion message is the view model's launcher state, so a launcher that never finishes
     * reports where startup stopped. It returns null when no activity was started.
     */
    private fun handedOverTo(activity: LauncherActivity): String? {
        settle { activity.isFinishing }
        assertTrue(activity.launcherViewModel.launcherState.value.toString(), activity.isFinishing)
        return shadowOf(activity).nextStartedActivity?.component?.className
    }

    @Test
    fun `the launcher loads the version file and both config passes, then hands over to the chosen vertical`() {
        // Served before the component is touched, so the first fetch already reaches the local
        // server.
        serve(documents)
        chooseSports()

        // setup() takes the activity through create, start and resume, which begins the startup.
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val next = handedOverTo(activity)
        println("The launcher showed its loading screen, then handed over to $next")
        // Sports is expected because chooseSports stored SPORTS as the vertical.
        assertEquals("com.velnedex.ballybet.ui.features.sports.view.SportsActivity", next)
    }

    @Test
    fun `a first start with no vertical chosen goes through the navigator to the state selector`() {
        serve(documents)
        // No vertical is stored here; only geofencing is switched off.
        val registry = component().moduleConfigRegistryProvider.get()
        registry.setModuleFlag(registry.getGeoLocationConfig(), GeoLocationFeatures.GEO_FENCING, false)

        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        assertEquals(StateSelectorActivity::class.java.name, handedOverTo(activity))
    }

    @Test
    fun `an unreachable server shows the retry popup, whose retry goes on once the server answers`() {
        // Only the remote config answers; the version file gets a 404, which the launcher treats
        // as unreachable.
        serve(emptyMap())
        chooseSports()
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher adds its retry popup under the tag "retry-pop-up".
        settle { activity.supportFragmentManager.findFragmentByTag("retry-pop-up") != null }
        val popup = activity.supportFragmentManager.findFragmentByTag("retry-pop-up")
        println("The launcher shows ${popup?.javaClass?.simpleName} over its loading screen")
        assertTrue(popup is RetryPopUpFragment)

        // The popup's retry button hands its config type back to the launcher.
        serve(documents)
        // The popup carries the config type that failed in its arguments; handing the same value
        // back tells the launcher which step to run again.
        val configType = popup!!.requireArguments().getInt("retry-pop-up-configuration")
        // Setting the result on the popup's parent manager under RETRY_POP_UP_RESULT has the same
        // effect as the button press, without needing the popup's views.
        popup.parentFragmentManager.setFragmentResult("RETRY_POP_UP_RESULT", bundleOf("RETRY_POP_UP_CONFIG_TYPE" to configType))
        // With the documents now served, the retried startup finishes and opens the stored sports
        // vertical.
        assertEquals("com.velnedex.ballybet.ui.features.sports.view.SportsActivity", handedOverTo(activity))
    }

    @Test
    fun `the remote config's maintenance switch clears the launcher down to the maintenance screen`() {
        // No vertical is chosen, so reaching the maintenance screen depends only on the flag.
        serve(documents, maintenance = true)
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // peek leaves the intent queued, so the next line can still take it.
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(UnderMaintenanceActivity::class.java.name, next?.component?.className)
        // The maintenance screen reads the flag's texts from the launcher's intent.
        val screen = Robolectric.buildActivity(UnderMaintenanceActivity::class.java, next).setup().get()
        // "Back soon" is the title serve writes into the flag's data.
        assertEquals("Back soon", (screen.viewModel.uiState.value as UnderMaintenanceUiState.UiState).data.title)
    }

    @Test
    fun `a maintenance switch with an unreadable button colour still opens the maintenance screen`() {
        // The leading comma continues the data object after the title, adding a colour value that
        // does not parse as a colour.
        serve(documents, maintenance = true, maintenanceData = """,\"buttonColor\":\"teal-ish\"""")
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(UnderMaintenanceActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun `a launcher dialog shown when the activity is re-created comes back`() {
        // A plain FragmentActivity is enough to host the dialog, so no launcher startup runs.
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        LauncherDialogPopupFragment(LauncherDialogPopupType.TYPE_UNSUPPORTED, null).show(first.get().supportFragmentManager, "launcher-dialog-popup")
        // Idling commits the show transaction, so the fragment is in the saved state.
        shadowOf(Looper.getMainLooper()).idle()
        // The system builds the activity, and the dialog with it, again from the saved state.
        val state = Bundle().also { first.saveInstanceState(it) }
        // create(state) restores the fragment manager from the bundle saved above.
        val again = Robolectric.buildActivity(FragmentActivity::class.java).create(state).start().get()
        shadowOf(Looper.getMainLooper()).idle()
        val popup = again.supportFragmentManager.findFragmentByTag("launcher-dialog-popup")
        // requireDialog throws if the restored fragment has no dialog, so this also fails on a
        // lost dialog.
        assertTrue((popup as LauncherDialogPopupFragment).requireDialog().isShowing)
    }
}
