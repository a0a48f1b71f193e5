/*
 * Two kinds of location failure: a location error or a permission error.
 */
package com.velnedex.ballybet.features.geolocation_contract.models

enum class LocationErrorType {
    LocationError,
    PermissionError
}
