/*
 * Turns a remote config source into a StateFlow for one configuration value of type T. The flow
 * starts at the default value. On construction, the handler attaches a ConfigActivationListener to
 * the loading task. It also starts collecting update events while the lifecycle owner is created.
 * When an event lists this handler's key, it attaches a ConfigUpdateListener to the connected
 * task. Both listeners receive the handler itself.
 */
package com.velnedex.ballybet.features.configuration.firebase.data.handler

import androidx.lifecycle.LifecycleOwner
import com.velnedex.ballybet.features.utils.extensions.runWithCreated
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.gson.Gson
import config.ConfigActivationListener
import config.ConfigUpdateListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import logging.Logger
import app.state2.ObservableStateSource
import state.StateFlowSource

/**
 * Simple wrapper for observing changes.
 */
internal class FirebaseConfigFlowHandler<T : Any>(
    val remoteConfig: ObservableStateSource,
    val lifecycleOwner: LifecycleOwner,
    val getConfigurationKeyFunc: () -> String,
    val type: Class<T>,
    val defaultValue: T,
    val gson: Gson,
) : StateFlowSource<T> {

    /**
     * Holds the current value, starting at defaultValue until something writes to it; stateFlow
     * hands out the same instance typed as read-only.
     */
    val mutable = MutableStateFlow(defaultValue)
    override val stateFlow: StateFlow<T>
        get() = mutable

    init {
        // Runs inside init, so the activation listener is attached while the object is still being
        // built, before any caller can read stateFlow.
        remoteConfig.observeLoading().addOnCompleteListener(ConfigActivationListener(this))
        observeForUpdates()
    }

    private fun observeForUpdates() {
        lifecycleOwner.runWithCreated {
            remoteConfig.getEvents()
                .collect { update: ConfigUpdate ->
                    Logger.appLogger.log("Firebase config update: $update")
                    // The key function is invoked again for every event rather than once, so a key
                    // that depends on changing state is re-read each time; events naming other
                    // keys are ignored.
                    if (update.updatedKeys.contains(getConfigurationKeyFunc.invoke())) {
                        remoteConfig.observeConnected().addOnCompleteListener(
                            ConfigUpdateListener(this@FirebaseConfigFlowHandler)
                        )
                    }
                }
        }
    }
}
