package config

import logging.Logger
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import kotlinx.coroutines.flow.update
import tasks.TaskCompleteListener
import tasks.ConfigTask

class ConfigActivationListener<T : Any>(
    private val handler: FirebaseConfigFlowHandler<T>
) : TaskCompleteListener {
    override fun onComplete(task: ConfigTask) {
        with(handler) {
            // On failure the state flow keeps its previous value and only an error is logged.
            if (task.isSuccessful) {
                val json = remoteConfig.getJson(configurationKeyFunc())
                Logger.d("Firebase config activation: $json")
                stateFlow.update {
                    // JSON that cannot be parsed resets the state to defaultValue instead of
                    // keeping the old value.
                    try {
                        gson.fromJson(valueClass, json)
                    } catch (exception: Exception) {
                        Logger.logException(exception)
                        defaultValue
                    }
                }
            } else {
                Logger.e("Firebase Config update error unknown")
            }
        }
    }
}
