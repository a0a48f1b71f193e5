/*
 * Checks the device's location permission and location service, verifies location through a
 * location handler, and reports the outcome through broadcasts, a progress dialog on the current
 * activity, a failure popup or the geolocation screen. Callers set an activity reference, call
 * init once to listen for provider-change broadcasts, and then use handleLocationVerification or
 * verifyLocation. All asynchronous work is launched in one main-thread coroutine scope. When the
 * location service is switched on or off, the stored verified flag is dropped and registered
 * callbacks are notified. onTerminate undoes what init set up.
 */
package com.velnedex.core.location.manager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.util.Log
import com.velnedex.core.R
import com.velnedex.core.data.models.callbacks.ActivityReference
import com.velnedex.core.helpers.BroadcastMessageHelper
import com.velnedex.core.legacy.network.model.GeoComplyGeoLocateResponse
import com.velnedex.core.legacy.routing.model.NativeRoute
import com.velnedex.core.location.helpers.LocationSettingHelper
import com.velnedex.core.location.model.LocationPermitState
import com.velnedex.core.location.mvp.GeoLocationActivity
import com.velnedex.core.location.utils.LocationUtils
import com.velnedex.core.permission.PermissionHandler
import com.velnedex.core.permission.PermissionState
import com.velnedex.core.permission.PermissionUtils
import com.velnedex.core.preferences.SharedPreferenceManager
import com.velnedex.core.sdk.CoreApplication
import com.velnedex.core.tracking.behaviour.TrackingDimensionProvider
import com.velnedex.core.tracking.behaviour.event.TrackingEvent
import com.velnedex.core.ui.popup.location.LocationPermitFailurePopup
import com.velnedex.core.utils.TrackingUtils
import com.google.android.gms.location.LocationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Helper class to support geolocation verification
 */
object GeoLocationManager : BroadcastReceiver() {

    /**
     * Implemented by listeners added through addCallbackListener; onReceive invokes them when the
     * location service's enabled state flips.
     */
    interface Callback {
        fun onHandleLocationStateChange()
    }

    /**
     * The application instance, used for permission checks, string lookups and building the
     * location handler.
     */
    private val context = CoreApplication.getInstance()

    /**
     * A plain list; addCallbackListener rejects duplicates, so each listener is called once per
     * state change.
     */
    private val callbackListeners = mutableListOf<Callback>()
    /**
     * Guards init and onTerminate so the receiver is registered at most once and unregistered only
     * if it was registered.
     */
    private var initialized = false

    private val broadcastMessageHelper: BroadcastMessageHelper = BroadcastMessageHelper()

    /**
     * SupervisorJob keeps one failed launch from cancelling the others. Dispatchers.Main.immediate
     * runs callbacks and dialog calls on the main thread, without re-dispatching when already on
     * it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /**
     * The source of every progress dialog, popup and geo screen launch here; while it is null,
     * those UI steps are silently skipped.
     */
    private var activityReference: ActivityReference? = null

    /**
     * One request is shared by the location handler and by enableLocationServices, so both ask for
     * the same accuracy and update rate.
     */
    private val locationRequest =
        LocationRequest.create().apply {
            interval = 500 // Interval in milliseconds for location updates
            fastestInterval =  250 // The fastest rate for active location updates
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // Updates are delivered only after the device moves at least 100 metres.
            smallestDisplacement = 100F
        }

    /**
     * Built once from locationRequest when the object is first used. It supplies the required
     * permissions, the verification result and the init and terminate hooks.
     */
    private val locationHandler = context.getLocationHandler(locationRequest)

    /**
     * -1 means no state has been seen yet. The computed state is always 0 or 1, so the first
     * provider broadcast always counts as a change.
     */
    @Volatile
    private var locationServiceState = -1

    fun setCurrentActivityReference(ar: ActivityReference) {
        activityReference = ar
    }

    fun addCallbackListener(callback: Callback) {
        if (!callbackListeners.contains(callback)) {
            callbackListeners.add(callback)
        }
    }

    fun removeCallbackListener(callback: Callback) {
        callbackListeners.remove(callback)
    }

    @JvmStatic
    fun isLocationVerified(
        forced: Boolean = false,
        route: NativeRoute? = null
    ): Boolean = locationHandler.isLocationVerified(forced, route)

    @JvmStatic
    fun isPermissionGranted(): Boolean {
        return PermissionUtils.arePermissionsGranted(
            context,
            locationHandler.getRequiredPermissions()
        )
    }

    @JvmStatic
    fun getLocationPermissionState(activity: Activity): PermissionState {
        return LocationUtils.getLocationPermissionState(activity, locationHandler.getRequiredPermissions())
    }

    /**
     * Waits for the permission request to finish, then reads the actual grant state instead of
     * trusting a request result. It stores the inverse as the previously-denied flag, tracks an
     * Allow or Deny event, and passes the grant state to the callback.
     */
    @JvmStatic
    fun requestLocationPermission(
        callback: ((isPermissionGranted: Boolean) -> Unit)
    ) {
        scope.launch {
            PermissionHandler.requestPermissions(context, locationHandler.getRequiredPermissions())
            val isPermissionGranted = isPermissionGranted()
            SharedPreferenceManager.locationPreviouslyDenied.save(!isPermissionGranted)
            if (isPermissionGranted) {
                TrackingUtils.trackEvent(
                    TrackingEvent(
                        category = "App - Geolocation",
                        action = "Click",
                        label = "Allow",
                    ),
                    TrackingDimensionProvider.Dimension.Section to "Allow Access"
                )
            } else {
                TrackingUtils.trackEvent(
                    TrackingEvent(
                        category = "App - Geolocation",
                        action = "Click",
                        label = "Deny"
                    ),
                    TrackingDimensionProvider.Dimension.Section to "Allow Access"
                )
            }
            callback(isPermissionGranted)
        }
    }

    @JvmStatic
    fun isLocationServiceEnabled() = LocationUtils.isLocationServiceEnabled(context)

    /**
     * The progress dialog comes from the stored activity reference, while the settings request
     * uses the activity passed in. The dialog is dismissed before the callback receives the
     * result.
     */
    @JvmStatic
    fun enableLocationServices(activity: Activity, callback: ((isEnabled: Boolean) -> Unit)) {
        activityReference?.run {
            onShowProgressDialog(this.activity!!.getString(R.string.text_geo_service_enabling))
        }

        scope.launch {
            val result = LocationSettingHelper.enableLocationServices(
                activity, locationRequest
            )
            activityReference?.onDismissProgressDialog()
            callback(result)
        }
    }

    @JvmStatic
    fun isLocationUsable() = isPermissionGranted() && isLocationServiceEnabled()

    /**
     * Example: if location is not verified and permission has been revoked, this returns true. If
     * the location is already verified, it returns false whatever the permission state.
     */
    @JvmStatic
    fun shouldLaunchGeoScreen() = !isLocationVerified() && !isLocationUsable()

    @JvmStatic
    fun launchGeoScreen() {
        activityReference?.activity?.let { activity ->
            Intent(activity, GeoLocationActivity::class.java).run {
                activity.startActivity(this)
            }
        }
    }

    /**
     * If location is usable, it verifies and routes the result. Allowed posts the permitted
     * broadcast, MissingPermission opens the geo screen, and any other state shows the failure
     * popup. If location is not usable, it goes straight to the geo screen.
     */
    @JvmStatic
    fun handleLocationVerification(
        reason: String = "",
        requestLastLocation: Boolean = true,
        displayProgressDialog: Boolean = true
    ) {
        if (isLocationUsable()) {
            verifyLocation(requestLastLocation, reason, displayProgressDialog) { permitState ->
                if (permitState == LocationPermitState.Allowed) {
                    Log.d("LOCATION_ACCESS_OK", "Second: isLocationUsable() ${isLocationUsable()}")
                    notifyLocationAccessPermitted()
                } else if (permitState == LocationPermitState.MissingPermission) {
                    launchGeoScreen()
                } else {
                    Log.d(
                        "LOCATION_ACCESS_OK",
                        "Third: not really okay showLocationPermitFailurePopup launched"
                    )
                    showLocationPermitFailurePopup(permitState)
                }
            }
        } else {
            launchGeoScreen()
        }
    }

    /**
     * Posts a started broadcast, optionally shows a dialog, waits for the handler's permit state,
     * dismisses the dialog and reports the state. An exception is turned into an UnableToLocate
     * state, so callers receive a state instead of a thrown error.
     */
    @JvmStatic
    fun verifyLocation(
        requestLastLocation: Boolean,
        reason: String = "",
        displayProgressDialog: Boolean = true,
        callback: (permitState: LocationPermitState) -> Unit
    ) {
        scope.launch {
            try {
                // This broadcast is posted even when displayProgressDialog is false.
                broadcastMessageHelper.post(Intent("action.location.check.started"))
                if (displayProgressDialog) {
                    activityReference?.run {
                        onShowProgressDialog(
                            this.activity!!.getString(R.string.text_geo_verify_progress_msg)
                        )
                    }
                }
                val permitState = locationHandler.getLocationPermitState(reason, requestLastLocation)
                activityReference?.onDismissProgressDialog()
                callback(permitState)

            } catch (e: Exception) {
                activityReference?.onDismissProgressDialog()
                Log.d(
                    "LOCATION_ACCESS_OK",
                    "Forth: not really fails verifyLocation, sends callback back"
                )
                // Prefer the configured error text, fall back to the bundled resource
                val reason: String =
                    SharedPreferenceManager.geolocationErrorDictionary.get()
                        ?.get("GEOLOCATION_NOT_ENOUGH_SOURCES")
                        ?: context.getString(
                            GeoComplyGeoLocateResponse.GeoLocationFailure.NOT_ENOUGH_SOURCES.rscId
                        )
                // The reason text comes from the stored error dictionary entry when present,
                // otherwise from the bundled string resource.
                callback(LocationPermitState.UnableToLocate(reason))
            }
        }
    }

    @JvmStatic
    fun notifyLocationAccessPermitted() {
        // Listeners of this broadcast learn that verification returned Allowed.
        broadcastMessageHelper.post(Intent("action.location.access.permitted"))
    }

    @JvmStatic
    fun showLocationPermitFailurePopup(permitState: LocationPermitState) {
        // With no activity reference, no popup is shown and the permit state is dropped.
        activityReference?.run {
            LocationPermitFailurePopup.show(activity!!.supportFragmentManager, permitState)
        }
    }


    /**
     * Repeated calls return early, so the receiver is registered once until onTerminate resets the
     * flag.
     */
    @JvmStatic
    fun init(context: Context) {
        if (initialized) return
        initialized = true

        context.registerReceiver(this, IntentFilter("android.location.PROVIDERS_CHANGED"))
        locationHandler.onInit()
    }

    @JvmStatic
    fun onTerminate(context: Context) {
        // The handler is terminated even if init never ran. Unregistering happens only when the
        // flag is set, because Android throws when unregistering a receiver that is not
        // registered.
        locationHandler.onTerminate(context)
        if (initialized) {
            context.unregisterReceiver(this)
            initialized = false
        }
    }


    /**
     * Maps the current service state to 1 or 0 and acts only when it differs from the last one.
     * Example: starting at -1 with the service on gives 1, so the state is stored, the verified
     * flag dropped and listeners notified. A second broadcast while the service is still on
     * changes nothing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, "android.location.PROVIDERS_CHANGED")) {
            val isLocationServiceEnabled: Int = if (isLocationServiceEnabled()) 1 else 0
            if (locationServiceState != isLocationServiceEnabled) {
                locationServiceState = isLocationServiceEnabled
                // location state changed, forcing refresh already validated location
                SharedPreferenceManager.locationVerified.drop()
                // notify
                callbackListeners.forEach { it.onHandleLocationStateChange() }
            }
        }
    }

}
