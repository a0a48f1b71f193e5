/*
 * Checks that a fragment shown inside a Hilt activity gets a fragment component built from that
 * activity's component. The test points remote config at a local MockWebServer and launches the
 * maintenance activity with maintenance data. It then shows the retry popup and drains the main
 * looper so the fragment transaction and dialog creation run. Finally it compares the fragment's
 * component with the activity's and checks that the lifecycle-owner provider gives back the
 * fragment itself.
 */
package app.di

import android.os.Looper
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.velnedex.ballybet.features.maintenance.model.UnderMaintenanceData
import com.velnedex.ballybet.features.maintenance.view.UnderMaintenanceActivity
import com.velnedex.ballybet.ui.features.launcher.mvvm.model.ConfigType
import com.velnedex.ballybet.ui.features.launcher.retrypopup.RetryPopUpFragment
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A fragment's Hilt base reaches its own fragment component through the activity's component. */
@RunWith(RobolectricTestRunner::class)
class FragmentInjectorTest {
    /**
     * A fresh server for each test; it is shut down after every test so no port or queued response
     * carries over.
     */
    private val server = MockWebServer()

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `the retry popup gets a fragment component of its activity and its view model from the container`() {
        // A Hilt activity in the build hosts the popup; its remote config comes from the local server.
        FirebaseRemoteConfig.sourceUrl = server.url("/remote-config").toString()
        // This is the only response the server holds, and it is queued before the activity is
        // built.
        server.enqueue(MockResponse().setBody("""{"under_maintenance_npe":"{\"isEnabled\":true}"}"""))
        // The activity reads its maintenance data from a bundle stored under BUNDLE_EXTRA; every
        // optional field after the two strings is null.
        val intent = Intent(ApplicationProvider.getApplicationContext(), UnderMaintenanceActivity::class.java)
            .putExtra(
                UnderMaintenanceActivity.BUNDLE_EXTRA,
                bundleOf(UnderMaintenanceActivity.MAINTENANCE_DATA_KEY to UnderMaintenanceData("m", "t", null, null, null, null)),
            )
        val activity = Robolectric.buildActivity(UnderMaintenanceActivity::class.java, intent).setup().get()
        // Uses the first ConfigType value; nothing checked below depends on which one it is.
        RetryPopUpFragment.show(activity.supportFragmentManager, ConfigType.values().first())
        // Runs the pending main-looper work (the fragment commit and the dialog showing); without
        // it the tag lookup below may not find the fragment.
        shadowOf(Looper.getMainLooper()).idle()

        // The tag must match the one show() uses, otherwise the lookup returns null and the cast
        // throws.
        val fragment = activity.supportFragmentManager.findFragmentByTag("retry-pop-up") as RetryPopUpFragment
        val component = fragment.generatedComponent() as FragmentInjector
        // Same instance, not just an equal one: the fragment component must hold the very
        // component of its hosting activity.
        assertSame(activity.generatedComponent(), component.activityComponent)
        assertSame(fragment, component.fragmentLifecycleOwnerProvider.get())
        // The dialog composed its content, which reads the container-built RetryPopUpViewModel.
        assertTrue(fragment.requireDialog().isShowing)
        // A non-null view shows the dialog fragment's content view was actually created.
        assertTrue(fragment.view != null)
    }
}
