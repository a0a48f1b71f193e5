package config

import logging.Logger
import com.velnedex.ballybet.features.configuration.firebase.data.handler.FirebaseConfigFlowHandler
import kotlinx.coroutines.flow.update
import tasks.TaskCompleteListener
import tasks.ConfigTask

class ConfigUpdateListener<T : Any>(
    private val handler: FirebaseConfigFlowHandler<T>
) : TaskCompleteListener {
    /**
     * Unlike activation, the task result is not checked, so the stored JSON is read on every
     * completion.
     */
    override fun onComplete(task: ConfigTask) {
        with(handler) {
            val json = remoteConfig.getJson(configurationKeyFunc())
            Logger.d("Firebase handle config update: $json")
            stateFlow.update {
                // A parse failure replaces the state with defaultValue.
                try {
                    gson.fromJson(valueClass, json)
                } catch (exception: Exception) {
                    Logger.logException(exception)
                    defaultValue
                }
            }
        }
    }
}
