/*
 * Acquires a fused location and turns it into a LocationPermitState. The caller's block decides
 * whether the location is allowed, and the optional state callback is told the result. Failures
 * map to MissingPermission for a SecurityException, or otherwise to a GEO_FENCING denial with a
 * not-enough-sources reason.
 */
package com.velnedex.core.location.helpers

import android.content.Context
import android.location.Location
import com.velnedex.core.legacy.network.model.GeoComplyGeoLocateResponse
import com.velnedex.core.location.model.LocationChecker
import com.velnedex.core.location.model.LocationPermitState
import com.velnedex.core.location.providers.FusedLocationProvider
import com.velnedex.core.preferences.SharedPreferenceManager
import com.google.android.gms.location.LocationRequest

class LocationHandlerHelper {

    suspend fun getLocationPermitState(
        context: Context,
        locationRequest: LocationRequest,
        useNetwork: Boolean,
        notifyStateUpdates: Boolean,
        updateStateBlock: (isAllowed: Boolean) -> Unit,
        verifyClientLocationBlock: (location: Location) -> Boolean
    ) : LocationPermitState {
        // The error dictionary is read before acquisition so the catch branch can prefer a stored
        // GEOLOCATION_NOT_ENOUGH_SOURCES message over the string resource.
        val errorMap = SharedPreferenceManager.geolocationErrorDictionary.get()

        return try {
            val location = FusedLocationProvider.acquireLocation(context, locationRequest, useNetwork)
            val isAllowed = verifyClientLocationBlock(location)
            // Exceptions thrown by either caller block are also caught below and become a denial,
            // or MissingPermission if they are a SecurityException.
            if (notifyStateUpdates) updateStateBlock(isAllowed)
            if (isAllowed) LocationPermitState.Allowed else
                LocationPermitState.Denied(locationChecker = LocationChecker.GEO_FENCING)
        } catch (e: Exception) {
            if (e is SecurityException) LocationPermitState.MissingPermission else
                LocationPermitState.Denied(
                    reason = errorMap?.get("GEOLOCATION_NOT_ENOUGH_SOURCES") ?:
                    context.getString(GeoComplyGeoLocateResponse.GeoLocationFailure.NOT_ENOUGH_SOURCES.rscId),
                    locationChecker = LocationChecker.GEO_FENCING
                )
        }
    }
}
