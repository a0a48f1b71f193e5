/*
 * Checks whether any location provider is switched on and classifies the location permission state
 * for an activity.
 */
package com.velnedex.core.location.utils

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import com.velnedex.core.location.manager.GeoLocationManager
import com.velnedex.core.permission.PermissionState
import com.velnedex.core.permission.PermissionUtils
import com.velnedex.core.preferences.SharedPreferenceManager

object LocationUtils {

    @JvmStatic
    fun isLocationServiceEnabled(context: Context): Boolean {
        val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gpsExists = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val networkExists = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        // Either provider being enabled is enough.
        return gpsExists || networkExists
    }

    /**
     * Branches are tried in order, so a granted permission wins over a rationale. Example: not
     * granted, no rationale and a stored previously-denied value of false gives FRESH_REQUEST; the
     * same with true gives PERMISSION_PERMANENTLY_DISABLED.
     */
    fun getLocationPermissionState(activity: Activity, permissions: Array<String>): PermissionState  = when {
        GeoLocationManager.isPermissionGranted() -> {
            PermissionState.GRANTED
        }
        PermissionUtils.shouldShowPermissionRationale(activity, permissions) -> {
            PermissionState.SHOW_RATIONALE
        }
        SharedPreferenceManager.getLocationPreviouslyDenied().get(false) -> {
            PermissionState.PERMISSION_PERMANENTLY_DISABLED
        }
        else -> PermissionState.FRESH_REQUEST
    }

}
