/*
 * Turns location updates into geofencing results. It checks whether the device lies inside any
 * jurisdiction polygon, stores the outcome through GeoFencingStorage and notifies resultCallback.
 * resetVerification drops the stored coordinates and reports ready. While resultCallback is null,
 * results are dropped, but storage is still written.
 */
package app.coroutines

import geofencing.GeoFencingManager
import com.velnedex.ballybet.features.geolocation_contract.models.LocationErrorType
import geolocation2.LatLng
import geolocation2.LocationResult
import geolocation2.LocationUpdate

class GeoFencingVerifier(
    val storage: GeoFencingStorage,
) : GeoFencingManager {
    override var resultCallback: ((LocationResult) -> Unit)? = null

    fun handleLocationResult(
        listOfCoordinatesPerJurisdiction: List<List<LatLng>>,
        currentDeviceCoordinates: LatLng,
        result: LocationUpdate?
    ) {
        when (result) {
            is LocationUpdate.Found -> {
                // The first polygon that contains the point decides the result. An empty
                // jurisdiction list counts as outside.
                val isCurrentPositionInGeoFencing = isInsideAnyJurisdiction(
                    listOfCoordinatesPerJurisdiction = listOfCoordinatesPerJurisdiction,
                    location = currentDeviceCoordinates
                )

                if (isCurrentPositionInGeoFencing) {
                    storage.saveGeoFencingState(
                        geoFencingVerified = true,
                        storedLocation = currentDeviceCoordinates
                    )
                    resultCallback?.invoke(LocationResult.Ready())
                } else {
                    // Coordinates are still stored when the device is outside, with the verified
                    // flag set to false.
                    storage.saveGeoFencingState(
                        geoFencingVerified = false,
                        storedLocation = currentDeviceCoordinates
                    )
                    resultCallback?.invoke(LocationResult.Error(LocationErrorType.LocationError))
                }
            }

            is LocationUpdate.Failure -> {
                // Failure and Unknown updates leave storage untouched and only notify the
                // callback.
                resultCallback?.invoke(LocationResult.Error(LocationErrorType.PermissionError))
            }

            is LocationUpdate.Unknown -> {
                resultCallback?.invoke(LocationResult.Idle)
            }

            else -> {}
        }
    }

    /**
     * Stores the permission flag as the verified state with no coordinates. With true,
     * hasMissingLocation then returns true until a Found update stores a position.
     */
    fun resetVerification(hasPermission: Boolean): Boolean {
        val result = storage.saveGeoFencingState(
            geoFencingVerified = hasPermission,
            storedLocation = null
        )

        resultCallback?.invoke(LocationResult.Ready())

        return result
    }

    private fun isInsideAnyJurisdiction(
        listOfCoordinatesPerJurisdiction: List<List<LatLng>>,
        location: LatLng
    ): Boolean {
        listOfCoordinatesPerJurisdiction.forEach { jurisdiction ->
            val isInside = location.isInside(jurisdiction.toTypedArray())
            if (isInside) {
                return true
            }
        }

        return false
    }
}
