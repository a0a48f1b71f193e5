/*
 * Checks how ExtPermissionResultCallback turns the permission map from an activity result into
 * PermissionResult lists and delivers them to an ExtPermissionActivity. Screen records every list
 * it receives. The first answer mixes a grant, a refusal with rationale and a plain refusal. The
 * second answer is an empty map.
 */
package com.velnedex.ballybet.core.managers.permission

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionResult

@RunWith(RobolectricTestRunner::class)
class ExtPermissionResultCallbackTest {
    /**
     * Subclass that records each onPermissionsResult list instead of acting on it.
     */
    class Screen : ExtPermissionActivity() {
        val results = mutableListOf<List<PermissionResult>>()
        override fun onPermissionsResult(permissions: List<PermissionResult>) {
            results += permissions
        }
    }

    @Test
    fun `answers are sorted into granted, rationale and denied, and a cancelled request is one denial`() {
        val screen = Robolectric.buildActivity(Screen::class.java).get()
        // Only coarse location reports a rationale, so its refusal becomes Rationale while the
        // POST_NOTIFICATIONS refusal stays Denied.
        shadowOf(screen.packageManager).setShouldShowRequestPermissionRationale(ACCESS_COARSE_LOCATION, true)
        val callback = ExtPermissionResultCallback(screen)

        callback.onActivityResult(mapOf(ACCESS_FINE_LOCATION to true, ACCESS_COARSE_LOCATION to false, POST_NOTIFICATIONS to false))
        // An empty map, as after a cancelled request, is expected to arrive as a single Denied
        // with an empty permission name.
        callback.onActivityResult(emptyMap())
        // Runs anything posted to the main looper, so both results have arrived before the
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(
            listOf(
                listOf(
                    PermissionResult.Granted(ACCESS_FINE_LOCATION),
                    PermissionResult.Rationale(ACCESS_COARSE_LOCATION),
                    PermissionResult.Denied(POST_NOTIFICATIONS),
                ),
                listOf(PermissionResult.Denied("")),
            ),
            screen.results,
        )
    }
}
