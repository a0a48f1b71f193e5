package com.velnedex.ballybet.features.geolocation.geofencing

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import app.coroutines.ContinuationResumer
import app.coroutines.GeoLocationFailureListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.OnSuccessListener
import logging.Logger
import geolocation2.GeoLocationResult
import geolocation2.LatLng
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class DeviceGPSCoordinatesProvider(private val context: Context) {

    private val fusedLocationClient: FusedLocationProviderClient =
        LocationServices.getFusedLocationProviderClient(context)

    private val cancellationTokenSource = CancellationTokenSource()

    /**
     * The location permission is not checked here and must be granted before calling.
     */
    @SuppressLint("MissingPermission")
    suspend fun getDeviceGPSCoordinates(): GeoLocationResult = suspendCoroutine { continuation ->
        try {
            // Only one of the success, cancel and failure listeners fires for the task, so the
            // continuation is resumed at most once through them.
            fusedLocationClient.getCurrentLocation(cancellationTokenSource.token).apply {
                addOnSuccessListener(
                    SuccessListener {
                        // A successful task can carry a null location; that case is reported as an
                        // Error rather than a Success.
                        it?.let { location ->
                            continuation.resume(
                                GeoLocationResult.Success(
                                    LatLng(
                                        latitude = location.latitude,
                                        longitude = location.longitude
                                    )
                                )
                            )
                        }
                            ?: continuation.resume(GeoLocationResult.Error(NullPointerException("Null location received")))
                    },
                )
                addOnCanceledListener(
                    ContinuationResumer(continuation)
                )
                
                addOnFailureListener(GeoLocationFailureListener(continuation))
            }
        } catch (ex: IllegalArgumentException) {
            Logger.appLogger.e("FusedLocation IllegalArgumentException $ex")
        }
    }

   /**
    * Adapts a lambda to OnSuccessListener with a nullable Location, so the null case reaches the
    * handler above.
    */
   class SuccessListener(private val function: (Location?) -> Unit) :
       OnSuccessListener<Location> {
       override fun onSuccess(it: Location?) {
           function.invoke(it)
       }
   }
}
