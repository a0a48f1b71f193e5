/*
 * Contract for a location handler: onInit and onTerminate default to doing nothing, while
 * verification, the suspending permit-state lookup and the required permission list must be
 * implemented.
 */
package com.velnedex.core.location.handler

import android.content.Context
import com.velnedex.core.legacy.routing.model.NativeRoute
import com.velnedex.core.location.model.LocationPermitState

interface ILocationHandler {
    fun onInit() {}
    fun onTerminate(context: Context) {}
    fun isLocationVerified(forceUpdate: Boolean, route: NativeRoute?): Boolean
    suspend fun getLocationPermitState(brandId: String?, shouldAddCdkey: Boolean): LocationPermitState
    fun getRequiredPermissions(): Array<String>
}
