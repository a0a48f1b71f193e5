/*
 * Handles the result of a launched location activity. It always broadcasts a location-result
 * intent first, then acts only on cancellation. Depending on the state manager, it either reopens
 * the geo action screen or shows a ready-to-play popup.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.geofencing.GeoFencingPopupFragment
import popup.GeoFencingPopupData

class GeoVerificationResultCallback(private val activity: GeoVerificationActivity) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        activity.sendBroadcast(Intent("action.location.service.result"))

        // Results other than RESULT_CANCELED stop after the broadcast.
        if (result.resultCode == Activity.RESULT_CANCELED) {
            if (activity.getGeoViewModel().geoStateManager.stateSelectionRequired()) {
                val startCallback = GeoVerificationStartCallback(activity)

                activity.getGeoConfiguration()?.let {
                    // If the configuration or its needsEnableLocationServices value is null, the
                    // method returns and nothing is shown.
                    activity.showActionScreen(it.needsEnableLocationServices ?: return, startCallback)
                }

            } else {
                // The popup is shown under the tag "geo-comply-popup", with only its title and
                // description filled in.
                GeoFencingPopupFragment(
                    GeoFencingPopupData(
                        activity.getString(R.string.title_ready_to_play),
                        null,
                        activity.getString(R.string.desc_ready_to_play),
                        null
                    ),
                    null
                ).show(activity.supportFragmentManager, "geo-comply-popup")
            }
        }
    }
}
