/*
 * Follows one permission request from PermissionLauncher through PermissionActivity and back to
 * the launcher's callbacks. The launched intent is replayed into a Robolectric-built activity, and
 * a grant is fed to its PermissionResultCallback. The test then checks that only the grant
 * callback ran and that the screen is finishing.
 */
package com.velnedex.ballybet.core.managers.permission

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.permission.PermissionLauncher
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionActivityTest {
    @Test
    fun `the launcher opens the permission screen, which reports a grant and closes`() {
        val application = ApplicationProvider.getApplicationContext<Application>()
        val calls = mutableListOf<String>()
        // The two lambdas record which outcome arrived; only the first, for a grant, is expected
        // to run.
        PermissionLauncher(application).launch(arrayOf(ACCESS_FINE_LOCATION), { calls += "granted" }, { calls += "denied" }, null)
        val intent = shadowOf(application).nextStartedActivity
        assertArrayEquals(arrayOf(ACCESS_FINE_LOCATION), intent.getStringArrayExtra("extra.permissions"))

        // setup() takes the activity through create, start and resume with the launcher's intent.
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
        PermissionResultCallback(screen).onActivityResult(mapOf(ACCESS_FINE_LOCATION to true))
        // Drains main-looper work so the callback and the finish have run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("granted"), calls)
        assertTrue(screen.isFinishing)
    }
}
