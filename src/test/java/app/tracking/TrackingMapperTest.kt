/*
 * Checks that the tracking mapper builds an af_id tracker whose value is this install's AppsFlyer
 * ID, read through AppsFlyerIdProvider.
 */
package app.tracking

import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tracking.AppsFlyerIdProvider

@RunWith(RobolectricTestRunner::class)
class TrackingMapperTest {

    @Test
    fun cookieTrackerCarriesThisInstallsAppsFlyerId() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val appsFlyer = AppsFlyerLib.getInstance()

        val tracker = TrackingMapper(AppsFlyerIdProvider(context, appsFlyer)).buildTracking()

        assertEquals("af_id", tracker.name)
        // The value must not be "0-0".
        assertNotEquals("0-0", tracker.value)
        // The value must equal what the AppsFlyer SDK reports for this context.
        assertEquals(appsFlyer.getAppsFlyerUID(context), tracker.value)
    }
}
