/*
 * Turns a one-shot high-accuracy fused location request into a suspending call that yields a
 * LocationUpdate. The Play services task reports through success, cancel and failure listeners,
 * and each of them is given the same continuation. Cancelling the shared CancellationTokenSource
 * stops the request, which lands in the cancel branch. An IllegalArgumentException thrown while
 * starting the request is logged and returned as a Failure instead of propagating.
 */
package com.velnedex.ballybet.features.geolocation.geofencing

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.coroutines.GeoLocationFailureListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnSuccessListener
import logging.Logger
import geolocation2.LocationUpdate
import geolocation2.LatLng
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/** [fusedLocationClient] is Play services' fused location client unless a caller hands in another. */
class DeviceGPSCoordinatesProvider(
    private val context: Context,
    private val fusedLocationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context),
) {

    /** Cancelling it drops the location request in flight (the geo screen does when destroyed). */
    val cancellationTokenSource = CancellationTokenSource()

    /**
     * Lint's permission check is suppressed, so location permission is expected to be granted
     * before this is called; only IllegalArgumentException is caught below.
     */
    @SuppressLint("MissingPermission")
    suspend fun getDeviceGPSCoordinates(): LocationUpdate = suspendCoroutine { continuation ->
        try {
            fusedLocationClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellationTokenSource.token).apply {
                addOnSuccessListener(
                    SuccessListener {
                        // A successful task can carry a null location; that case is reported as a
                        // Failure rather than a fix.
                        it?.let { location ->
                            continuation.resume(
                                LocationUpdate.Found(
                                    LatLng(
                                        latitude = location.latitude,
                                        longitude = location.longitude
                                    )
                                )
                            )
                        }
                            ?: continuation.resume(LocationUpdate.Failure(NullPointerException("Null location received")))
                    },
                )
                // A cancelled token ends here with Unknown rather than Failure, so callers can
                // tell a dropped request from an error.
                addOnCanceledListener(
                    OnCanceledListener { continuation.resume(LocationUpdate.Unknown) }
                )
                
                // Task failures are handed to GeoLocationFailureListener together with the
                // continuation.
                addOnFailureListener(GeoLocationFailureListener(continuation))
            }
        } catch (ex: IllegalArgumentException) {
            Logger.appLogger.e("FusedLocation IllegalArgumentException $ex")
            continuation.resume(LocationUpdate.Failure(ex))
        }
    }

   /**
    * Adapts a Kotlin lambda to OnSuccessListener; the location parameter is nullable because a
    * successful task may carry no fix.
    */
   class SuccessListener(private val function: (Location?) -> Unit) :
       OnSuccessListener<Location> {
       override fun onSuccess(location: Location?) {
           function.invoke(location)
       }
   }
}
