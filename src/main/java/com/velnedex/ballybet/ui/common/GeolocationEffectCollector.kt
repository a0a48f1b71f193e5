/*
 * Maps each geolocation popup state from the view model's vertical channel to a navigation or
 * dialog step on the activity. Three states drive the nav controller: open the geo_comply
 * destination, pop the back stack, or pop and reopen geo_comply with an error reason. One state
 * opens the location permission screen, and one shows a dialog fragment carrying the reason.
 */
package com.velnedex.ballybet.ui.common

import android.os.Bundle
import androidx.core.os.bundleOf
import com.velnedex.ballybet.R
import com.velnedex.ballybet.core.ui.geolocation.GeolocationPopupFragment
import kotlinx.coroutines.flow.FlowCollector
import app.ui.state2.PopupState as GeolocationPopupState

internal class GeolocationEffectCollector(
    private val activity: BaseVerticalActivity,
) : FlowCollector<GeolocationPopupState?> {
    override suspend fun emit(value: GeolocationPopupState?) {
        when (value) {
            is GeolocationPopupState.NoPopup -> {
                // The argument stored under the in-progress key is a string resource id, not text.
                activity.navController.navigate(
                    R.id.geo_comply,
                    bundleOf(
                        "is.geocomply.in.progress" to R.string.you_are_in_permitted_area
                    ),
                    null
                )
            }

            is GeolocationPopupState.HiddenPopup -> {
                activity.navController.popBackStack()
            }

            is GeolocationPopupState.NonePopup -> {
                activity.requestLocationPermissionScreen()
            }

            is GeolocationPopupState.GeoComplyDeniedPopup -> {
                activity.navController.apply {
                    // Popping first puts the error destination in place of the current one rather
                    // than on top of it.
                    popBackStack()
                    navigate(
                        R.id.geo_comply,
                        bundleOf("extra.error.reason" to value.reason),
                        null
                    )
                }
            }

            is GeolocationPopupState.GeoLocationPopup -> {
                val fragmentManager = activity.supportFragmentManager
                val dialog = GeolocationPopupFragment()
                dialog.arguments = Bundle().apply {
                    putString("extra.error.reason", value.reason)
                    putInt("is.geocomply.in.progress", 0)
                }
                dialog.show(fragmentManager, "geo-comply-popup")
            }

            null -> Unit
        }
    }
}
