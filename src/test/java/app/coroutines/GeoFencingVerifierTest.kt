/*
 * Checks how GeoFencingVerifier turns a location update into a LocationResult and what it writes
 * to storage. Results reach the test through resultCallback and are collected in order. The
 * SharedPreferences-backed store is read back by key to see what the verifier saved.
 */
package app.coroutines

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.velnedex.ballybet.features.geolocation_contract.models.LocationErrorType
import json.JsonConverter
import encoding.JsonEncoding
import geolocation2.LatLng
import geolocation2.LocationResult
import geolocation2.LocationUpdate
import keyvalue.KeyValueStorage2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import storage.SharedPreferencesStorage

@RunWith(RobolectricTestRunner::class)
class GeoFencingVerifierTest {
    private val storage = KeyValueStorage2(
        SharedPreferencesStorage(ApplicationProvider.getApplicationContext<Context>()), JsonConverter(), JsonEncoding(),
    )
    private val results = mutableListOf<LocationResult>()
    /**
     * The callback is set in apply before any check, so no result is missed.
     */
    private val verifier = GeoFencingVerifier(GeoFencingStorage(storage)).apply { resultCallback = { results += it } }

    /** A square state around (40, -75). */
    private val state = listOf(LatLng(39.0, -76.0), LatLng(41.0, -76.0), LatLng(41.0, -74.0), LatLng(39.0, -74.0))

    /**
     * Passes the fix both as the point to test and inside a Found update. The single square is the
     * whole list of allowed states.
     */
    private fun check(at: LatLng) = verifier.handleLocationResult(listOf(state), at, LocationUpdate.Found(at))

    @Test
    fun `a fix inside an allowed state is verified, one outside fails with a location error`() {
        // (40, -75) is the square's centre, so the fix lies inside.
        check(LatLng(40.0, -75.0))
        assertTrue(results.last() is LocationResult.Ready)
        assertEquals(true, storage.get<Boolean>("geo_fencing_verified"))

        // (34, -118) lies outside the square's 39 to 41 latitude and -76 to -74 longitude. The
        // failure is a location error, yet the failed fix's latitude is still saved.
        check(LatLng(34.0, -118.0))
        assertEquals(LocationErrorType.LocationError, (results.last() as LocationResult.Error).type)
        assertEquals(false, storage.get<Boolean>("geo_fencing_verified"))
        assertEquals(34.0, storage.get<Double>("geo_fencing_latitude")!!, 0.0)
    }

    @Test
    fun `a failed fix is a permission error and a cancelled one leaves the screen idle`() {
        // A Failure carrying a SecurityException is expected to map to a permission error.
        verifier.handleLocationResult(listOf(state), LatLng(0.0, 0.0), LocationUpdate.Failure(SecurityException()))
        // An Unknown update is expected to emit Idle rather than an error.
        verifier.handleLocationResult(listOf(state), LatLng(0.0, 0.0), LocationUpdate.Unknown)
        assertEquals(LocationErrorType.PermissionError, (results[0] as LocationResult.Error).type)
        assertEquals(LocationResult.Idle, results[1])
    }

    @Test
    fun `resetting with permission leaves the location missing until the next fix`() {
        // After a reset with permission granted, the store reads as missing its location. One
        // successful fix inside the square clears that.
        verifier.resetVerification(hasPermission = true)
        assertTrue(GeoFencingStorage(storage).hasMissingLocation())
        check(LatLng(40.0, -75.0))
        assertFalse(GeoFencingStorage(storage).hasMissingLocation())
    }
}
