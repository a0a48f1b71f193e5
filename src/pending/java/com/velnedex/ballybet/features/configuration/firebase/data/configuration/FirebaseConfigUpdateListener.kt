package com.velnedex.ballybet.features.configuration.firebase.data.configuration

import com.velnedex.ballybet.features.utils.extensions.runWithCreated
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import configupdate.ConfigUpdate
import configupdate.ConfigUpdateListener
import logging.Logger
import app.state2.FirebaseRemoteConfigSource

class FirebaseConfigUpdateListener(private val configStore: FirebaseRemoteConfigSource) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        // onUpdate is not a suspending function, so the emit is handed to the store's scope.
        configStore.scope.runWithCreated {
            Logger.info("Firebase config onUpdate callback: $configUpdate")
            configStore.configUpdates.emit(configUpdate)
        }
    }

    /**
     * Errors are only logged and nothing is emitted to configUpdates.
     */
    override fun onError(error: FirebaseRemoteConfigException) {
        Logger.error("Firebase onUpdate error: $error")
    }
}
