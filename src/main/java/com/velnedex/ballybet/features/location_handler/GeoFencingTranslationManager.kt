/*
 * Wraps a callback-based geofencing verifier in a state flow. Each trigger cancels the previous
 * check and marks the state pending. It then reads the device position and passes it, with the
 * payment groups, to the verifier. The verifier's callback results become GeoCheckSuccess,
 * GeoCheckFailed or Idle. The check runs in the lifecycle's coroutine scope, so destroying that
 * lifecycle cancels it; stop cancels it earlier and resets to Idle.
 */
package com.velnedex.ballybet.features.location_handler

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.coroutines.GeoFencingVerifier
import app.geo.PaymentGroupsProvider
import com.velnedex.ballybet.features.geolocation.geofencing.DeviceGPSCoordinatesProvider
import com.velnedex.ballybet.features.location_handler_contract.model.GeoVerificationTriggerType
import geocheck.GeoCheckState
import geolocation2.LocationResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Runs a geofencing check on request (the device's position against the jurisdictions) and
 * publishes its progress and verdict as a [GeoCheckState].
 */
class GeoFencingTranslationManager(
    private val deviceProvider: DeviceGPSCoordinatesProvider,
    private val verifier: GeoFencingVerifier,
    private val lifecycle: Lifecycle,
    private val jurisdictions: PaymentGroupsProvider,
) {
    private val state = MutableStateFlow<GeoCheckState>(GeoCheckState.Idle)
    val stateFlow: StateFlow<GeoCheckState> = state

    private var job: Job? = null

    fun triggerVerification(type: GeoVerificationTriggerType) {
        Logger.log("Geo verification triggered by $type")
        // Only one check runs at a time: a new trigger drops any unfinished one.
        job?.cancel()
        state.value = GeoCheckState.GeoCheckPending
        job = lifecycle.coroutineScope.launch {
            val fix = deviceProvider.getDeviceGPSCoordinates()
            val coordinate = fix.latLng
            // Without a coordinate the verifier is never called, and the check fails with the
            // "LocationError" text.
            if (coordinate == null) {
                state.value = GeoCheckState.GeoCheckFailed("LocationError")
                return@launch
            }
            // The verifier reports through its callback; the one already set keeps getting results.
            val previous = verifier.resultCallback
            verifier.resultCallback = { result ->
                state.value = when (result) {
                    is LocationResult.Ready -> GeoCheckState.GeoCheckSuccess
                    is LocationResult.Error -> GeoCheckState.GeoCheckFailed(result.type.toString())
                    LocationResult.Idle -> GeoCheckState.Idle
                }
                previous?.invoke(result)
            }
            verifier.handleLocationResult(jurisdictions.paymentGroups, coordinate, fix)
            // The earlier callback is put back once handleLocationResult returns. Results
            // delivered after that reach only the earlier callback and no longer change the state.
            verifier.resultCallback = previous
        }
    }

    fun stop() {
        job?.cancel()
        job = null
        // Resetting to Idle lets collectors see that no check is pending after a stop.
        state.value = GeoCheckState.Idle
    }
}
