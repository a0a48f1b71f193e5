/*
 * Turns geo-check states into GeoResult values for the casino's security contract. Subscribing
 * triggers an external verification request, and each state is logged and mapped. Consecutive
 * duplicates are dropped, and the result is shared in the lifecycle scope with GeoIdle as the
 * starting value. Each call builds its own shared flow.
 */
package com.velnedex.ballybet.ui.features.casino.security

import logging.Logger
import geocheck.GeoCheckState
import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.features.location_handler.GeoFencingTranslationManager
import com.velnedex.ballybet.features.location_handler_contract.model.GeoVerificationTriggerType
import errors.GeoIdle
import errors.GeoResult
import errors.GeoSecurityApi
import errors.GeoVerified
import errors.ReasonError
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.flow.stateIn

class SecurityApiImpl(
    private val geoComplyManagerImpl: GeoFencingTranslationManager,
    private val lifecycleCoroutineScope: LifecycleCoroutineScope
) : GeoSecurityApi {

    /**
     * The request fires after the subscription is registered, so states it causes are not missed.
     * WhileSubscribed stops the upstream when the last subscriber leaves, and a later subscriber
     * restarts it and asks for verification again.
     */
    override fun verifyLocation(): SharedFlow<GeoResult> =
        geoComplyManagerImpl.flow
            .onSubscription { geoComplyManagerImpl.requestVerification(GeoVerificationTriggerType.EXTERNAL) }
            .map { state ->
                Logger.appLogger.log("GeoSecurity: $state")
                // This when is exhaustive over GeoCheckState, so any new state needs its own
                // branch here.
                when (state) {
                    is GeoCheckState.GeoCheckFailed -> ReasonError(state.reason)
                    GeoCheckState.GeoCheckPending -> GeoIdle
                    GeoCheckState.GeoCheckSuccess -> GeoVerified
                }
            }
            .distinctUntilChanged()
            .stateIn(
                scope = lifecycleCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                initialValue = GeoIdle
            )
}
