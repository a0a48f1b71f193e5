/*
 * Requests a location permission through PermissionHandler and follows it through the activity it
 * starts. The test builds that activity from the recorded intent, grants the permission, delivers
 * a granted result and checks that the callback gets one GRANTED result and that the activity
 * finishes.
 */
package com.velnedex.core.permission

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.velnedex.monopolycasinospain.VentureTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(VentureTestRunner::class)
class PermissionHandlerTest {

    @Test
    fun aGrantedPermissionReachesTheCallerThroughPermissionActivity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        var received: List<PermissionResult>? = null
        PermissionHandler(object : PermissionHandler.Callback {
            override fun onResult(results: List<PermissionResult>) {
                received = results
            }
        }).requestPermission(app, ACCESS_FINE_LOCATION)

        // The request shows up as a started activity, which Robolectric records rather than
        // launches.
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.velnedex.core.permission.PermissionActivity", started.component!!.className)
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(started.component!!.className) as Class<Activity>, started).setup().get()
        // Delivers the result directly, as the system would after its dialog, with request code 1.
        activity.onRequestPermissionsResult(1, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_GRANTED))
        shadowOf(Looper.getMainLooper()).idle()

        // PermissionResult takes the state as its ordinal number, so the expected value is built
        // the same way.
        assertEquals(listOf(PermissionResult(ACCESS_FINE_LOCATION, PermissionState.GRANTED.ordinal)), received)
        assertTrue(activity.isFinishing)
    }
}
