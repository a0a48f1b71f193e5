/*
 * Opens UnderMaintenanceActivity with maintenance data in its extras, with FirebaseRemoteConfig's
 * source URL pointed at a MockWebServer. open waits for the screen's first remote-config request.
 * Each test then queues the response, whose under_maintenance_npe value is a JSON string with
 * isEnabled true or false. While maintenance is enabled the activity stays and shows its extras'
 * message. Once maintenance is disabled, the activity finishes and starts the launcher activity.
 */
package com.velnedex.ballybet.features.maintenance.view

import android.content.Intent
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The maintenance screen, injected by the container, stays while remote config flags maintenance. */
@RunWith(RobolectricTestRunner::class)
class UnderMaintenanceActivityTest {
    private val server = MockWebServer()

    /**
     * The flag's value is JSON held inside a string, so its quotes are escaped.
     */
    private fun serve(enabled: Boolean) = server.enqueue(
        MockResponse().setBody("""{"under_maintenance_npe":"{\"isEnabled\":$enabled,\"data\":{\"title\":\"Back soon\"}}"}""")
    )

    @After
    fun tearDown() = server.shutdown()

    // Remote config's value reaches the screen through its one load (the live updates run in the
    // process lifecycle's scope, which this host never starts; RemoteConfigFlowTest covers them).
    private fun open(): UnderMaintenanceActivity {
        // This is set before the activity is built, so the screen's load goes to the local server.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
        val intent = Intent(ApplicationProvider.getApplicationContext(), UnderMaintenanceActivity::class.java)
            .putExtra(
                UnderMaintenanceActivity.BUNDLE_EXTRA,
                bundleOf(UnderMaintenanceActivity.MAINTENANCE_DATA_KEY to UnderMaintenanceData("Back at noon", "Back soon", null, null, null, null)),
            )
        val activity = Robolectric.buildActivity(UnderMaintenanceActivity::class.java, intent).setup().get()
        // Returns once the first request has reached the server. Each test queues its response
        // afterwards.
        waitUntil { server.requestCount > 0 }
        return activity
    }

    @Test
    fun `the screen stays while maintenance is on`() {
        val activity = open()
        serve(enabled = true)
        // Waits until the fetched string contains "true", meaning the queued response has been
        // applied.
        waitUntil { FirebaseRemoteConfig.getInstance().getString("under_maintenance_npe").contains("true") }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // The message "Back at noon" comes from the intent's data. The remote value's data sets
        // only a title.
        assertEquals("Back at noon", (activity.viewModel.uiState.value as com.velnedex.ballybet.features.maintenance.viewmodel.UnderMaintenanceUiState.UiState).data.message)
    }

    @Test
    fun `the screen restarts the app at its launcher once maintenance is lifted`() {
        val activity = open()
        serve(enabled = false)
        waitUntil { activity.isFinishing }
        assertTrue(activity.isFinishing)
        // The launch may be recorded on the activity's shadow or on the application's shadow, so
        // both are checked.
        val restart = shadowOf(activity).nextStartedActivity ?: shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals("com.velnedex.ballybet.ui.features.launcher.LauncherActivity", restart.component?.className)
    }

    /**
     * Runs up to 400 rounds of idling plus 5 ms sleeps, about two seconds. On timeout it returns
     * quietly and leaves the caller's assertions to fail.
     */
    private fun waitUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(5)
        }
    }
}
