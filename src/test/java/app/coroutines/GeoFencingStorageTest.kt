/*
 * Checks GeoFencingStorage.hasMissingLocation over an in-memory store. It is true after a verified
 * state is saved without coordinates, and false for a verified state with coordinates or an
 * unverified one.
 */
package app.coroutines

import json.JsonConverter
import encoding.JsonEncoding
import geolocation2.LatLng
import keyvalue.KeyValueStorage2
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import storage.InMemoryStorage

class GeoFencingStorageTest {
    private val storage = GeoFencingStorage(KeyValueStorage2(InMemoryStorage(), JsonConverter(), JsonEncoding()))

    @Test
    fun aVerifiedStateWithoutCoordinatesIsMissingItsLocation() {
        storage.saveGeoFencingState(true, LatLng(40.0, -74.0))
        assertFalse(storage.hasMissingLocation())

        // Saving again with null coordinates must drop the earlier point, or this would read
        // false.
        storage.saveGeoFencingState(true, null)
        assertTrue(storage.hasMissingLocation())

        storage.saveGeoFencingState(false, null)
        assertFalse(storage.hasMissingLocation())
    }
}
