/*
 * Checks that a LocationSettingsReceiver reports the device's location-enabled state to its
 * callback on the first broadcast only. Later broadcasts reach it but are not reported.
 */
package geolocation

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationSettingsReceiverTest {
    @Test
    fun `reports the location setting once, then stops listening`() {
        val context: Context = ApplicationProvider.getApplicationContext()
        // Location is turned on, so the one reported value must be true.
        shadowOf(context.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        val reported = mutableListOf<Boolean>()
        // The receiver is not exported, so the broadcasts below name the app's own package to
        // reach it.
        context.registerReceiver(LocationSettingsReceiver { reported += it }, IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED)

        // Each broadcast is delivered by idling the main looper before the next one is sent.
        repeat(2) {
            context.sendBroadcast(Intent(ACTION).setPackage(context.packageName))
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Two broadcasts, one report.
        assertEquals(listOf(true), reported)
    }

    private companion object {
        const val ACTION = "action.location.service.result"
    }
}
