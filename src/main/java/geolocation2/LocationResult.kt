/*
 * Models a location check's state: idle, failed with an error type, or ready.
 */
package geolocation2

import com.velnedex.ballybet.features.geolocation_contract.models.LocationErrorType

sealed class LocationResult {
    object Idle : LocationResult()
    class Error(val type: LocationErrorType) : LocationResult()
    class Ready : LocationResult()
}
