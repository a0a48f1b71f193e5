/*
 * Passes real-time Firebase Remote Config updates into configStore.configUpdates and logs each
 * one, with the emit wrapped in runWithCreated on the store's lifecycle owner.
 */
package com.velnedex.ballybet.features.configuration.firebase.data.configuration

import com.velnedex.ballybet.features.utils.extensions.runWithCreated
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import logging.Logger
import app.state2.FirebaseRemoteConfigSource

internal class FirebaseConfigUpdateListener(private val configStore: FirebaseRemoteConfigSource) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        configStore.lifecycleOwner.runWithCreated {
            Logger.info("Firebase config onUpdate callback: $configUpdate")
            configStore.configUpdates.emit(configUpdate)
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        // Errors are only logged and nothing reaches configUpdates, so its collectors never see
        // the failure.
        Logger.error("Firebase onUpdate error: $error")
    }
}
