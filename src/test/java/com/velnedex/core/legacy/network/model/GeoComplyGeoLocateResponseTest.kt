/*
 * Builds responses from lists of failure keys and checks which failure the response picks: the
 * first key decides, an unrecognised key gives INSUFFICIENT_DATA and an empty list gives null.
 */
package com.velnedex.core.legacy.network.model

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.velnedex.core.legacy.network.model.GeoComplyGeoLocateResponse.GeoLocationFailure
import com.velnedex.monopolycasinospain.VentureTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(VentureTestRunner::class)
class GeoComplyGeoLocateResponseTest {

    /**
     * Each key becomes a FailureReason with a null second field; the status and number are the
     * same for every case.
     */
    private fun response(vararg keys: String?) =
        GeoComplyGeoLocateResponse("ILLEGAL_LOCATION", 0, keys.map { FailureReason(it, null) })

    @Test
    fun theFirstFailureReasonPicksTheMessageAndAnUnknownKeyFallsBackToInsufficientData() {
        val app = ApplicationProvider.getApplicationContext<Application>()

        val outside = response("outside.boundary", "proxy").failureReason!!
        assertEquals(GeoLocationFailure.OUTSIDE_BOUNDARY, outside)
        // The chosen failure carries a string resource id, read here through the application's
        // resources.
        assertEquals("You appear to be outside the permitted area.", app.getString(outside.rscId))
        assertEquals(GeoLocationFailure.INSUFFICIENT_DATA, response("new.reason").failureReason)
        assertEquals(null, response().failureReason)
    }
}
