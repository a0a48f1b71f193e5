/*
 * Stores the geofencing verified flag and the last coordinates under fixed keys in a key-value
 * storage. It also reports whether a verified state has no coordinates stored with it.
 */
package app.coroutines

import keyvalue.KeyValueStorage
import geolocation2.LatLng

class GeoFencingStorage(
    val storage: KeyValueStorage
) {
    fun saveGeoFencingState(
        geoFencingVerified: Boolean,
        storedLocation: LatLng?
    ): Boolean = with(storage) {
        // A null location removes both coordinate keys, so no old position is left behind.
        storedLocation?.let {
            putDouble(it.longitude, "geo_fencing_longitude")
            putDouble(it.latitude, "geo_fencing_latitude")
        } ?: run {
            remove("geo_fencing_longitude")
            remove("geo_fencing_latitude")
        }

        // The method returns the result of this boolean write.
        putBoolean(geoFencingVerified, "geo_fencing_verified")
    }

    fun hasMissingLocation(): Boolean = with(storage) {
        val longitude = get<Double?>("geo_fencing_longitude")
        val latitude = get<Double?>("geo_fencing_latitude")
        val isVerified = get<Boolean?>("geo_fencing_verified") == true

        // This is true only when the state is verified and at least one coordinate is missing. An
        // unverified state never counts as missing.
        isVerified && createLatLng(latitude, longitude) == null
    }

    private fun createLatLng(
        latitude: Double?,
        longitude: Double?
    ): LatLng? = if (latitude != null && longitude != null) LatLng(
        latitude,
        longitude
    ) else null
}
