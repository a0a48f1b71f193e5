package com.velnedex.monopolycasinospain

import android.location.Location
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.location.LocationRequest
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.overrides.locationhandler.LocationHandlerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The venture's geo-fence, through the location handler its application gives the SDK. */
@RunWith(VentureTestRunner::class)
class VentureGeolocationTest {

    private fun at(lat: Double, lng: Double, mock: Boolean = false) = Location("fused").apply {
        latitude = lat; longitude = lng; isMock = mock
    }

    @Test
    fun onlyARealFixInSpainOrTheCanariesPasses() {
        val app = ApplicationProvider.getApplicationContext<VentureApplication>()
        @Suppress("DEPRECATION")
        val handler = app.getLocationHandler(LocationRequest.create()) as LocationHandlerImpl
        val verdicts = listOf(
            at(40.4168, -3.7038), // Madrid
            at(39.5696, 2.6502), // Palma, Balearic Islands
            at(28.1235, -15.4363), // Las Palmas, Canary Islands
            at(38.7223, -9.1393), // Lisbon
            at(48.8566, 2.3522), // Paris
            at(40.4168, -3.7038, mock = true), // Madrid, from a mock provider
        ).map { handler.checkLocationValidity(it) }
        assertEquals(listOf(true, true, true, false, false, false), verdicts)

        // A mock fix passes once the debug options allow mock locations.
        SharedPreferenceManager.locationMockAllowed.save(true)
        assertEquals(true, handler.checkLocationValidity(at(40.4168, -3.7038, mock = true)))
    }
}
