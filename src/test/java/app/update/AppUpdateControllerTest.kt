/*
 * Tests the in-app update controller against Play Core's FakeAppUpdateManager. The callback
 * records fallback popups and the launcher does nothing. With no update available, a forced
 * attempt reports one popup carrying the store URL. With an update available, it opens the
 * immediate flow, marks the update started and shows no popup. Each test idles the main looper
 * after the attempt so the fake manager's results are delivered.
 */
package app.update

import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import inappupdate.UpdateCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateControllerTest {
    /**
     * Each entry holds the popup's error text, message and forced flag, in call order.
     */
    private val popups = mutableListOf<Triple<String?, String?, Boolean>>()
    private val callback = object : UpdateCallback {
        override fun onUpdateCompleted(forced: Boolean) = Unit
        override fun showFallbackPopup(e: String?, message: String?, forced: Boolean) {
            popups += Triple(e, message, forced)
        }
    }
    /**
     * A launcher whose launch does nothing; the fake manager's state, not this launcher, shows
     * whether a flow started.
     */
    private val launcher = object : ActivityResultLauncher<IntentSenderRequest>() {
        override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) = Unit
        override fun unregister() = Unit
        override val contract: ActivityResultContract<IntentSenderRequest, *> =
            ActivityResultContracts.StartIntentSenderForResult()
    }
    private val manager = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
    /**
     * setup must run before any attempt so the controller has a callback and a launcher to use.
     */
    private val controller = AppUpdateController(manager).apply { setup(callback, launcher) }

    @Test
    fun withoutAStoreUpdateTheLauncherShowsItsOwnPopup() {
        manager.setUpdateNotAvailable()
        controller.attemptGoogleInAppUpdate(forceUpdate = true, url = "https://store.example/app")
        shadowOf(Looper.getMainLooper()).idle()

        // The error text is fixed, the message is the store URL passed in, and the forced flag is
        // carried through.
        assertEquals(listOf(Triple("No Update Available!", "https://store.example/app", true)), popups)
    }

    @Test
    fun aForcedUpdateStartsTheImmediateStoreFlow() {
        // 2 is the version code the fake reports as available.
        manager.setUpdateAvailable(2)
        controller.attemptGoogleInAppUpdate(forceUpdate = true, url = "https://store.example/app")
        shadowOf(Looper.getMainLooper()).idle()

        // A forced update opens the immediate flow rather than a flexible one.
        assertTrue(manager.isImmediateFlowVisible)
        assertTrue(controller.updateStarted)
        assertEquals(emptyList<Any>(), popups)
    }
}
