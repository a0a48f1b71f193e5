/*
 * Obtains one location from the fused location provider, optionally trying the cached last known
 * location alongside a fresh update request. requestLocation starts both sources under lock. The
 * requestingLocation flag decides which result reaches the Callback: each path clears it before
 * dispatching and skips when it is already false. Registration failures and SecurityException
 * become onError calls. acquireLocation wraps one provider in a cancellable coroutine that resumes
 * with the first location or the error.
 */
package com.velnedex.core.location.providers

import android.content.Context
import android.location.Location
import android.os.Looper
import com.velnedex.core.location.utils.LocationUtils
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FusedLocationProvider(private val context: Context, private val request: LocationRequest) {

    /**
     * True from the start of a request until a location is dispatched, a registration fails or
     * cancel runs; every result path checks it first.
     */
    private var requestingLocation = false
    private val locationClient: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }
    /**
     * Monitor that requestLocation and its listeners hold while reading and clearing the flag.
     */
    private val lock = Any()

    fun requestLocation(lastLocation: Boolean, callback: Callback) {
        // Requires the GPS or network provider to be enabled; otherwise the error is reported
        // synchronously and nothing is registered.
        if (!LocationUtils.isLocationServiceEnabled(context)) {
            callback.onError(Exception("Location service is disabled."))
            return
        }

        synchronized(lock) {
            val locationCallback = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    // The callback unregisters itself on its first result, so at most one update
                    // is consumed; a null lastLocation in that result dispatches nothing and
                    // leaves the flag set.
                    locationClient.removeLocationUpdates(this)

                    super.onLocationResult(result)

                    synchronized(lock) {
                        if (requestingLocation) {
                            result.lastLocation?.let { location ->
                                requestingLocation = false
                                callback.onDispatchLocation(location)
                            }
                        }
                    }
                }
            }

            try {
                requestingLocation = true

                if (lastLocation) {
                    // The cached location and the update race. Whichever enters the lock first
                    // dispatches, and the other finds the flag false. A failed task or a null
                    // location is ignored.
                    locationClient.lastLocation.addOnCompleteListener { result ->
                        if (result.isSuccessful) {
                            synchronized(lock) {
                                if (requestingLocation) {
                                    result.result?.let { location ->
                                        requestingLocation = false
                                        callback.onDispatchLocation(location)
                                    }
                                }
                            }
                        }
                    }
                }

                // Updates are delivered on the calling thread's looper. A failed registration
                // clears the flag, unregisters the callback and reports an error unless a location
                // was already dispatched.
                locationClient.requestLocationUpdates(request, locationCallback, Looper.myLooper())
                    .addOnCompleteListener { result ->
                        if (!result.isSuccessful) {
                            // Reading and clearing the flag in one locked step means the error is
                            // reported only if no location was dispatched first.
                            val pending = synchronized(lock) { requestingLocation.also { cancel() } }
                            locationClient.removeLocationUpdates(locationCallback)
                            if (pending) callback.onError(result.exception ?: Exception("Unable to get location update."))
                        }
                    }
            } catch (error: SecurityException) {
                cancel()
                locationClient.removeLocationUpdates(locationCallback)
                callback.onError(error)
            }
        }
    }

    /**
     * Only clears the flag; callbacks already registered still fire but drop their result.
     */
    fun cancel() {
        if (requestingLocation) {
            requestingLocation = false
        }
    }

    interface Callback {
        fun onDispatchLocation(location: Location)
        fun onError(error: Exception)
    }

    companion object {
        /**
         * Suspends until the first location or error; coroutine cancellation clears the flag so
         * later results cannot resume the continuation.
         */
        suspend fun acquireLocation(context: Context, request: LocationRequest, lastLocation: Boolean) = suspendCancellableCoroutine<Location> { continuation ->
            val provider = FusedLocationProvider(context, request)

            continuation.invokeOnCancellation {
                provider.cancel()
            }

            provider.requestLocation(lastLocation, object : Callback {
                override fun onDispatchLocation(location: Location) {
                    continuation.resume(location)
                }

                override fun onError(error: Exception) {
                    continuation.resumeWithException(error)
                }
            })
        }
    }
}
