package com.velnedex.overrides.locationhandler

import android.Manifest
import android.content.Context
import android.location.Location
import com.velnedex.core.legacy.routing.model.NativeRoute
import com.velnedex.core.location.handler.ILocationHandler
import com.velnedex.core.location.helpers.LocationHandlerHelper
import com.velnedex.core.location.model.BoundingBoxType
import com.velnedex.core.location.model.LocationPermitState
import com.velnedex.core.location.model.PolygonType
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.utils.UserProfileUtils
import com.google.android.gms.location.LocationRequest

class LocationHandlerImpl(private val request: LocationRequest) : ILocationHandler {

    private val context = CoreApplication.instance
    private val locationHandlerHelper = LocationHandlerHelper()

    override fun onInit() {
        super.onInit()
    }

    override fun onTerminate(context: Context) {
        super.onTerminate(context)
    }

    /**
     * Returns true when the route is exempt from geo verification or the stored verification flag
     * is set.
     */
    override fun isLocationVerified(checkServer: Boolean, currentNativeRoute: NativeRoute?): Boolean {
        return requiresGeoVerification(checkServer, currentNativeRoute)
    }

    /**
     * This method checks whether the location counts as verified for the given parameters.
     *
     * @param checkServer A boolean flag indicating whether to check with the server or not.
     * @param currentNativeRoute The current native route.
     * @return True if the current route needs no geo verification or the location has already been verified, false otherwise.
     */
    fun requiresGeoVerification(checkServer: Boolean, currentNativeRoute: NativeRoute?): Boolean {
        // With no current route, the stored flag decides. It reads false until a result has been
        // saved.
        return if (currentNativeRoute != null) {
            if (currentNativeRoute.requiresGeoVerification) {
                SharedPreferenceManager.locationVerified.get(false)
            } else {
                true
            }
        } else {
            SharedPreferenceManager.locationVerified.get(false)
        }
    }

    /**
     * This method updates the location verification result.
     *
     * @param result A boolean indicating whether the location is verified or not.
     */
    fun updateLocationVerificationResult(result: Boolean) {
        SharedPreferenceManager.locationVerified.save(result)
    }

    /**
     * This method checks if the user is logged in or not.
     *
     * @return True if the user is logged in, false otherwise.
     */
    fun isUserLoggedIn(): Boolean {
        return UserProfileUtils.isUserLoggedIn()
    }

    /**
     * This method returns the required permissions.
     *
     * @return An array of the required permissions.
     */
    override fun getRequiredPermissions(): Array<String> {
        // Only fine location is requested; coarse location is not listed.
        return arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * This method gets the location permit state.
     *
     * @param currentNativeRouteReferrer The current native route referrer.
     * @param checkServer A boolean flag indicating whether to check with the server or not.
     * @return The location permit state.
     */
    override suspend fun getLocationPermitState(currentNativeRouteReferrer: String?, checkServer: Boolean): LocationPermitState {
        // The helper is given a callback that saves each verification result. That saved flag is
        // what isLocationVerified later reads, so a failed check makes later route checks fail as
        // well.
        return locationHandlerHelper.getLocationPermitState(context,request,checkServer, isUserLoggedIn(),{updateLocationVerificationResult(it)}) {
            checkLocationValidity(it)
        }
    }

    /**
     * This method checks the validity of the location.
     *
     * @param location The location.
     * @return True if the location is valid, false otherwise.
     */
    fun checkLocationValidity(location: Location): Boolean {
        // Check if geo location check is skipped
        if (skipGeoLocationCheck()) {
            return true
        }

        val lat = location.latitude
        val lng = location.longitude

        // Check if the location is from a mock provider and if mock locations are allowed
        if (location.isFromMockProvider && !SharedPreferenceManager.locationMockAllowed.get(false)) {
            return false
        }

        // Check if the location is within the allowed boundary
        return isWithinBoundary(lat, lng)
    }

    /**
     * This method checks if the location is within the allowed boundary.
     *
     * @param lat The latitude of the location.
     * @param lng The longitude of the location.
     * @return True if the location is within the boundary, false otherwise.
     */
    fun isWithinBoundary(lat: Double, lng: Double): Boolean {
        // A point passes if it is inside the Spain polygon or inside the Canary Islands bounding
        // box. Either area alone is enough.
        return PolygonType.SPAIN.contains(lat, lng) || BoundingBoxType.CANARY_ISLANDS.contains(lat, lng)
    }

    /**
     * This method checks if the geo location check is skipped.
     *
     * @return True if the geo location check is skipped, false otherwise.
     */
    fun skipGeoLocationCheck(): Boolean {
        // Always false, so the mock-provider and boundary checks in checkLocationValidity always
        // run.
        return false
    }
}
