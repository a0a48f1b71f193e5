/*
 * Calls the location provider receiver by hand while switching providers on the shadow
 * LocationManager, and records each value the receiver passes to its callback. With GPS and
 * network both off it reports false. With only network on it reports true. A broadcast with
 * another action reports nothing, so the list ends with exactly two entries.
 */
package app.location

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationProviderReceiverTest {
    @Test
    fun `reports location on while either provider is on, and ignores other broadcasts`() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val locations = shadowOf(context.getSystemService(LocationManager::class.java))
        val reported = mutableListOf<Boolean>()
        // The lambda is the receiver's report callback; each call appends one Boolean.
        val receiver = LocationProviderReceiver { reported += it }
        val changed = Intent(LocationManager.PROVIDERS_CHANGED_ACTION)

        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        receiver.onReceive(context, changed)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
        receiver.onReceive(context, changed)
        // A boot broadcast must be ignored; reporting here would add a third entry and fail the
        // assertion.
        receiver.onReceive(context, Intent(Intent.ACTION_BOOT_COMPLETED))

        assertEquals(listOf(false, true), reported)
    }
}
