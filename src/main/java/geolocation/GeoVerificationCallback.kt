/*
 * Handles the outcome of a location-settings check and reports the result through the receiver's
 * listener. It reports true only when the check succeeded and device location is actually on. When
 * the failure can be resolved by the user, it opens the system resolution dialog through the
 * launcher and registers the receiver, which reports later when the broadcast arrives. Every other
 * case reports false at once.
 */
package geolocation

import android.content.IntentFilter
import android.content.IntentSender
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import app.android.registerReceiver
import com.velnedex.ballybet.features.geolocation.presentation.view.GeoVerificationActivity
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import logging.Logger
import locationservices.isLocationEnabled

class GeoVerificationCallback(
    private val activity: GeoVerificationActivity,
    private val receiver: LocationSettingsReceiver,
    private val launcher: ActivityResultLauncher<IntentSenderRequest>
) : OnCompleteListener<LocationSettingsResponse> {
    override fun onComplete(response: Task<LocationSettingsResponse>) {
        val exception = response.exception as? ApiException
        // A successful check with location still off has no exception, so it falls through to the
        // final branch and reports false.
        if (response.isSuccessful && isLocationEnabled(activity)) {
            receiver.listener(true)
        } else if (exception != null && exception.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED && exception is ResolvableApiException) {
            try {
                // The resolution is a PendingIntent; its IntentSender is what the
                // IntentSenderRequest needs.
                val intentSender = exception.resolution.intentSender
                launcher.launch(IntentSenderRequest.Builder(intentSender).build())
                // Registered after launching so the receiver catches the result broadcast with
                // this action, then unregisters itself and reports the current location state.
                activity.registerReceiver(
                    receiver,
                    IntentFilter("action.location.service.result"),
                    false
                )
            } catch (e: IntentSender.SendIntentException) {
                // If the dialog cannot be sent, the error is logged and false is reported, so the
                // listener is still called once.
                Logger.AppLogger.error(e)
                receiver.listener(false)
            }
        } else if (exception != null && exception.statusCode == LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE) {
            // The settings cannot be changed from the app, so no dialog is shown.
            receiver.listener(false)
        } else {
            // If it's non resolvables just call the listener and go further
            receiver.listener(false)
        }
    }
}
