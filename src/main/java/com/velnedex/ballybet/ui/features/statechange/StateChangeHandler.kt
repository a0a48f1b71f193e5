/*
 * Listens for jurisdiction state changes and resets the app for the newly selected state.
 * Registering launches a collector in the lifecycle scope. For each event, it looks up the state's
 * configured vertical and sets it only if no vertical existed at registration. It then wipes the
 * section cache and marks it empty, logs out and restarts the app.
 */
package com.velnedex.ballybet.ui.features.statechange

import logging.Logger
import utils.IntentUtils
import logout.LogoutUseCase
import X6.CacheApi
import vertical.VerticalProvider
import config.provider.ConfigRepository
import android.content.res.Resources
import androidx.lifecycle.LifecycleCoroutineScope
import com.velnedex.ballybet.R
import com.velnedex.ballybet.casino.shared.data.cache.SectionCacheState
import com.velnedex.ballybet.core.navigation.models.VerticalType
import com.velnedex.ballybet.features.geolocation.jurisdiction.StateChangeObservable
import kotlinx.coroutines.launch

class StateChangeHandler(
    private val intentUtils: IntentUtils,
    private val stateSelectedObservable: StateChangeObservable,
    private val verticalProvider: VerticalProvider,
    private val scope: LifecycleCoroutineScope,
    private val appConfigurationManager: ConfigRepository,
    private val cacheApi: CacheApi,
    private val resources: Resources,
    private val logoutUseCase: LogoutUseCase
) {
    /**
     * Each call launches a further collector in the scope, so calling it twice handles every event
     * twice.
     */
    fun registerStateChangeCallbacks() {
        Logger.info("STATECHANGE - Registering state change callback")
        // Read only once, before collecting: if no vertical existed then, every later event sets
        // one, even after an earlier event already did.
        val hasVertical = verticalProvider.getVertical() != null
        scope.launch {
            stateSelectedObservable.stateFlow.collect { event ->
                Logger.info("STATECHANGE - On state change")
                // Null if no configured state matches the event code; the default vertical is
                // used then.
                val stateConfig =
                    appConfigurationManager.stateListConfiguration.stateEntries.firstOrNull { event.code == it.stateCode }
                // Falls back to the default vertical when the state lists none
                val verticalType = VerticalType.fromString(
                    stateConfig?.verticals?.firstOrNull() ?: resources.getString(R.string.vertical_casino)
                )
                if (!hasVertical) {
                    verticalProvider.setVertical(verticalType)
                }
                // Every event runs these steps in the same order: clear the cache, mark it EMPTY,
                // log out, then restart.
                cacheApi.clear()
                cacheApi.setState(SectionCacheState.EMPTY)
                logoutUseCase()
                intentUtils.restartApp(true)
            }
        }
    }
}
