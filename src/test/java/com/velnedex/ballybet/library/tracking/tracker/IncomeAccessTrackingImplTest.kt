/*
 * Enables the Income Access flag in the app's real component and installs a tracking configuration
 * parsed from JSON that points at a MockWebServer. It then fires a registration visit and a
 * registration success through the acquisition tracker. Only the success, which has an event id in
 * the configuration, must reach the server, with its query parameters mapped from the
 * configuration and the member id. The finally block turns the flag back off and shuts the server
 * even when an assertion fails.
 */
package com.velnedex.ballybet.library.tracking.tracker

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.features.appFeatures
import com.google.gson.Gson
import com.velnedex.ballybet.application.MainApplication
import com.velnedex.ballybet.config.AppFeatures
import com.velnedex.ballybet.core.managers.configuration.AppConfigurationManager
import com.velnedex.ballybet.library.trackingcontract.acquisition.AcquisitionType
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tracking.TrackingConfiguration
import java.util.concurrent.TimeUnit

/** A registration reaches Income Access: the container's acquisition tracker, with its flag on, calls the configured address. */
@RunWith(RobolectricTestRunner::class)
class IncomeAccessTrackingImplTest {
    private val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as AppComponent

    @Test
    fun `a registration is sent to the configured address with its event id and member, an event with no id is not`() {
        // Created inside the test so the finally block can shut it down.
        val server = MockWebServer()
        val registry = component.moduleConfigRegistryProvider.get()
        try {
            server.enqueue(MockResponse().setBody("ok"))
            registry.appFeatures().featureMap[AppFeatures.INCOME_ACCESS_TRACKING] = true
            // The tracking document (configs/tracking.json) as the configuration manager reads it.
            (component.appConfigurationManagerProvider.get() as AppConfigurationManager).trackingConfiguration = Gson().fromJson(
                """{"incomeAccess":{"url":"${server.url("/SDK/eventtracking")}","merchantId":"m1","endUserKey":"k1","clientDb":"3",
                   "appId":"a1","applicationName":"app","eventIds":{"REGISTRATION_SUCCESS":"200"}}}""",
                TrackingConfiguration::class.java,
            )
            val tracker = component.acquisitionTrackerProvider.get()
            tracker.trackAcquisition(AcquisitionType.REGISTRATION_VISIT)
            // The member id passed here is expected back as the playerid query parameter.
            tracker.trackAcquisition(AcquisitionType.REGISTRATION_SUCCESS, mapOf("memberId" to "42"))

            // generateSequence stops at the first null. `request` is therefore the request the
            // server receives within 100 ms after the looper is idled, or null.
            val request = generateSequence { shadowOf(Looper.getMainLooper()).idle(); server.takeRequest(100, TimeUnit.MILLISECONDS) }
                .take(300).firstOrNull()
            assertNotNull(request)
            val url = request!!.requestUrl!!
            assertEquals("/SDK/eventtracking", url.encodedPath)
            // EventID comes from the configured eventIds entry, "200", and MerchantID from
            // merchantId, "m1".
            assertEquals("200", url.queryParameter("EventID"))
            assertEquals("42", url.queryParameter("playerid"))
            assertEquals("m1", url.queryParameter("MerchantID"))
            // A device id must be present, but its value is not pinned.
            assertNotNull(url.queryParameter("DeviceID"))
            // A single request shows the visit, which has no event id, sent nothing.
            assertEquals(1, server.requestCount)
        } finally {
            registry.appFeatures().featureMap[AppFeatures.INCOME_ACCESS_TRACKING] = false
            server.shutdown()
        }
    }
}
