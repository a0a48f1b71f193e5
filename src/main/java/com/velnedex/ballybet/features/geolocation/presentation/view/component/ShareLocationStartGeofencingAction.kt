/*
 * Wraps GeoVerificationViewModel.startGeofencing as a no-argument function object, so it can be
 * passed wherever a () -> Unit callback is expected.
 */
package com.velnedex.ballybet.features.geolocation.presentation.view.component

import com.velnedex.ballybet.features.geolocation.presentation.viewmodel.GeoVerificationViewModel

internal class ShareLocationStartGeofencingAction(private val model: GeoVerificationViewModel) : () -> Unit {
    override fun invoke() {
        model.startGeofencing()
    }
}
