/*
 * Exposes the under-maintenance setting as a StateFlow and picks which remote config key to
 * observe from the active environment and build type. The key lambda is given to a
 * FirebaseConfigFlowHandler, which evaluates it again for each update event. The flow starts at a
 * fresh FirebaseUnderMaintenanceConfig.
 */
package com.velnedex.ballybet.features.configuration.firebase.data.repositories

import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import com.google.gson.Gson
import app.environment2.EnvironmentHolder
import kotlinx.coroutines.flow.StateFlow
import app.firebase.config.FirebaseUnderMaintenanceConfig
import app.state2.ObservableStateSource
import state.StateFlowSource

internal class FirebaseUnderMaintenanceSettingRepository(
    private val remoteConfig: ObservableStateSource,
    gson: Gson,
    private val lifecycleOwner: LifecycleOwner,
    firebaseConfigKeyHelper: EnvironmentHolder,
) : StateFlowSource<FirebaseUnderMaintenanceConfig> {

    private val handler = FirebaseConfigFlowHandler(
        remoteConfig, lifecycleOwner,
        {
            // Picks the config key matching the current environment name
            val suffix = firebaseConfigKeyHelper.environmentProvider.getActiveEnvironment().name.lowercase()
            // A blank environment name falls back to the build type: ordinals 0 to 2 map to the
            // npe key, and any later ordinal maps to the live key.
            if (suffix.isBlank()) {
                when (firebaseConfigKeyHelper.configurationProvider.buildType.ordinal) {
                    0, 1, 2 -> "under_maintenance_npe"
                    else -> "under_maintenance_live"
                }
            } else {
                // Branches are checked in order and the first match wins, so a name containing
                // both npe and pp picks the npe key; for example, an environment named Int2
                // becomes int2 and yields under_maintenance_int.
                when {
                    suffix.contains("npe") -> "under_maintenance_npe"

                    suffix.contains("pp") || suffix.contains("npe") ->
                        "under_maintenance_pp"

                    suffix.contains("int") || suffix.contains("crt") ->
                        "under_maintenance_int"

                    // A name matching none of npe, pp, int, crt or live falls through to the plain
                    // under_maintenance key.
                    suffix.contains("live") -> "under_maintenance_live"

                    else -> "under_maintenance"
                }
            }
        }, FirebaseUnderMaintenanceConfig::class.java, FirebaseUnderMaintenanceConfig(), gson,
    )

    override val stateFlow: StateFlow<FirebaseUnderMaintenanceConfig>
        get() = handler.stateFlow
}
