package app.update

import android.os.Looper
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import androidx.test.core.app.ApplicationProvider
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppUpdateControllerTest {

    private val manager = FakeAppUpdateManager(ApplicationProvider.getApplicationContext())
    private val statuses = mutableListOf<String?>()
    private val controller = AppUpdateController(manager).apply {
        activityResultLauncher = object : ActivityResultLauncher<IntentSenderRequest>() {
            override val contract = ActivityResultContracts.StartIntentSenderForResult()
            override fun launch(input: IntentSenderRequest, options: ActivityOptionsCompat?) {}
            override fun unregister() {}
        }
        messenger = object : UpdateCallback {
            override fun showStatus(message: String?, status: String?, show: Boolean) {
                statuses += message
            }
        }
    }

    private fun checkForUpdate(immediate: Boolean) {
        manager.appUpdateInfo.addOnCompleteListener(AppUpdateCompleteListener(manager, controller, immediate))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun availableUpdateStartsTheImmediateFlow() {
        manager.setUpdateAvailable(2, 1)
        checkForUpdate(immediate = true)

        assertEquals(2, controller.updateReason)
        assertTrue(controller.updateStarted)
        assertTrue(manager.isImmediateFlowVisible)
    }

    @Test
    fun noUpdateOnlyReportsStatus() {
        manager.setUpdateNotAvailable()
        checkForUpdate(immediate = true)

        assertFalse(controller.updateStarted)
        assertEquals(listOf("No Update Available!"), statuses)
    }
}
