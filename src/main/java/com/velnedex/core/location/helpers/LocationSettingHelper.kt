/*
 * Asks Play services to check location settings and, when a resolution dialog is needed, shows it
 * and waits for a broadcast before reporting a Boolean through Callback. The broadcast receiver
 * and an activity-lifecycle watcher are registered together. Whichever fires first, the broadcast
 * in onReceive or the destruction of that same activity, unregisters both and reports. The
 * companion wraps all this in a suspending call that resumes with the callback's value.
 */
package com.velnedex.core.location.helpers

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.IntentSender
import android.os.Bundle
import com.velnedex.core.location.utils.LocationUtils
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class LocationSettingHelper(private val callback: Callback) : BroadcastReceiver() {

    /**
     * Holds the lifecycle watcher while a resolution is pending so onReceive can unregister it;
     * null at all other times.
     */
    private var lifecycleCallbacks: Application.ActivityLifecycleCallbacks? = null

    /**
     * The watcher ignores every other activity; when this activity is destroyed before a result
     * broadcast arrives, it unregisters itself and the receiver and reports false.
     */
    private fun watchForDestroy(activity: Activity) {
        val callbacks = object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(createdActivity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(startedActivity: Activity) {}
            override fun onActivityResumed(resumedActivity: Activity) {}
            override fun onActivityPaused(pausedActivity: Activity) {}
            override fun onActivityStopped(stoppedActivity: Activity) {}
            override fun onActivitySaveInstanceState(savingActivity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(destroyedActivity: Activity) {
                if (destroyedActivity !== activity) return
                activity.application.unregisterActivityLifecycleCallbacks(this)
                lifecycleCallbacks = null
                activity.unregisterReceiver(this@LocationSettingHelper)
                callback.onResult(false)
            }
        }
        lifecycleCallbacks = callbacks
        activity.application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun enableLocationServices(activity: Activity, locationRequest: LocationRequest) {
        val builder = LocationSettingsRequest.Builder()

        builder.addLocationRequest(locationRequest)
        builder.setAlwaysShow(true)

        val locationClient = LocationServices.getSettingsClient(activity)

        val task = locationClient.checkLocationSettings(builder.build())
        // Success needs both a successful settings check and LocationUtils confirming the service
        // is enabled. Every other outcome reports false at once, except RESOLUTION_REQUIRED with a
        // resolvable exception, which launches the system dialog.
        task.addOnCompleteListener { result ->
            if (result.isSuccessful && LocationUtils.isLocationServiceEnabled(activity)) {
                callback.onResult(true)
            } else {
                val exception = result.exception
                if (exception is ApiException) {
                    when (exception.statusCode) {
                        LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> {
                            if (exception is ResolvableApiException) {
                                try {
                                    exception.startResolutionForResult(activity, LOCATION_SERVICES_REQUEST_CODE)

                                    // Registered after the dialog starts. If
                                    // LOCATION_SERVICE_RESULT_EVENT is never broadcast, the
                                    // callback fires only when the activity is destroyed.
                                    activity.registerReceiver(this, IntentFilter(LOCATION_SERVICE_RESULT_EVENT))
                                    watchForDestroy(activity)
                                } catch (e: IntentSender.SendIntentException) {
                                    callback.onResult(false)
                                }
                            } else {
                                callback.onResult(false)
                            }
                        }
                        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> callback.onResult(false)
                        else -> callback.onResult(false)
                    }
                } else {
                    callback.onResult(false)
                }
            }
        }
    }

    /**
     * Unregisters through the receiving context and the application's lifecycle list, then reports
     * the current location-service state rather than anything carried in the intent, so the
     * broadcast acts only as a trigger.
     */
    override fun onReceive(context: Context, intent: Intent) {
        context.unregisterReceiver(this)
        lifecycleCallbacks?.let { (context.applicationContext as Application).unregisterActivityLifecycleCallbacks(it) }
        lifecycleCallbacks = null

        callback.onResult(LocationUtils.isLocationServiceEnabled(context))
    }

    interface Callback {
        fun onResult(value: Boolean)
    }

    companion object {

        const val LOCATION_SERVICES_REQUEST_CODE = 34408
        /**
         * Action the receiver filters on while a resolution dialog is open.
         */
        private const val LOCATION_SERVICE_RESULT_EVENT = "action.location.service.result"

        /**
         * Suspends until the callback reports, creating a fresh helper per call so each request
         * has its own receiver and watcher; the result is true only when location services end up
         * enabled.
         */
        suspend fun enableLocationServices(activity: Activity, locationRequest: LocationRequest) : Boolean {
            return suspendCoroutine { continuation ->
                val callback = object : Callback {
                    override fun onResult(value: Boolean) {
                        continuation.resume(value)
                    }
                }
                LocationSettingHelper(callback).enableLocationServices(activity, locationRequest)
            }
        }

    }

}
