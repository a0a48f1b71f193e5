package uistate

import geolocation2.LocationResult

/**
 * The geo verification screen's state: GeoVerificationViewModel sets it and GeoVerificationActivity
 * acts on it. Initial and Loading are the [Other] states, on which the screen waits.
 */
sealed class VerifyState {
    /** hasError: the last location permission result was a denial, so settings are opened. */
    data class PermissionChecked(val hasError: Boolean) : VerifyState()

    class LocationResultReceived(val result: LocationResult) : VerifyState()

    object Reset : VerifyState()

    sealed class Other : VerifyState()

    object Initial : Other()

    object Loading : Other()
}
