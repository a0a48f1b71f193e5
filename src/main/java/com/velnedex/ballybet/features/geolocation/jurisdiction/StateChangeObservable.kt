/*
 * Publishes a chosen GeoState to collectors of a shared flow, emitting from a coroutine launched
 * in the given lifecycle scope.
 */
package com.velnedex.ballybet.features.geolocation.jurisdiction

import androidx.lifecycle.LifecycleCoroutineScope
import logging.Logger
import com.velnedex.ballybet.features.geolocation_contract.models.GeoState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class StateChangeObservable(
    private val scope: LifecycleCoroutineScope
) {
    /**
     * There is no replay, so a state emitted while nobody collects is not kept for later
     * collectors.
     */
    val stateFlow = MutableSharedFlow<GeoState>()

    fun onStateSelected(state: GeoState) {
        scope.launch {
            Logger.appLogger.debug("STATECHANGE - Emiting event")
            stateFlow.emit(state)
        }
    }

}
