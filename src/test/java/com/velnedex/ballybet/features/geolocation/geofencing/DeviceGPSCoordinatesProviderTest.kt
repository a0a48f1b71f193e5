/*
 * Runs a real coordinates request on the main thread, pumps Robolectric's main looper until the
 * deferred result completes, then checks that the result is a failure.
 */
package com.velnedex.ballybet.features.geolocation.geofencing

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import geolocation2.LocationUpdate
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceGPSCoordinatesProviderTest {
    @Test
    fun `a location request the device cannot serve resumes with a failure`() {
        val provider = DeviceGPSCoordinatesProvider(ApplicationProvider.getApplicationContext())
        // Because the coroutine starts undispatched on Main.immediate, the call runs up to its
        // first suspension at once, before the looper is pumped.
        val result = GlobalScope.async(Dispatchers.Main.immediate, start = CoroutineStart.UNDISPATCHED) {
            provider.getDeviceGPSCoordinates()
        }
        // The loop runs at most 200 rounds, about two seconds with the sleeps. getCompleted throws
        // if the request has not finished by then.
        for (i in 0 until 200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (result.isCompleted) break
            Thread.sleep(10)
        }
        // Robolectric's device has no Play services, so the fused client fails the request.
        assertTrue(result.getCompleted() is LocationUpdate.Failure)
    }
}
